/*
 * Holds one image that can come from a Bitmap or a file path, and lazily produces a size-capped
 * bitmap, a string encoding and a thumbnail from it. getImage is the hub: it scales an in-memory
 * bitmap, or loads one from localPath, down to maxImageSize; getData and getThumbnail call it and
 * cache their outputs in imageData and thumbnail. Set maxImageSize and thumbnailSize before the
 * first getData or getThumbnail, because cached results are not rebuilt when sizes or sources
 * change later.
 */
package com.meldazo.asmagravidanza.mymedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import com.meldazo.asmagravidanza.mycolor.utils.DialogUtils;
import com.meldazo.asmagravidanza.mycolor.utils.ImageUtils;

import org.apache.commons.lang3.StringUtils;

// -------- IMAGE-------
public class MyImage {
    private String localPath = null;
    private Bitmap image = null;
    /**
     * Cached string form of the bitmap; once set, getData returns it without touching image or
     * localPath again.
     */
    private String imageData = null;
    /**
     * Largest allowed width or height in pixels for image; 0 or less turns scaling off.
     */
    private int maxImageSize = 0;
    private int thumbnailSize = 0;
    private Bitmap thumbnail = null;

    public String getLocalPath() {
        return localPath;
    }

    public void setFromImage(Bitmap image) {
        this.image = image;
    }

    public void setFromLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * Returns null when there is neither a bitmap nor a loadable path, leaving imageData null so a
     * later call tries again.
     */
    public String getData() {
        String out = null;

        if (imageData != null) {
            out = this.imageData;
        } else {
            // When image is already set, getImage is skipped, so a bitmap given through
            // setFromImage is encoded without the maxImageSize cap unless getImage ran earlier.
            if (image == null) {
                //get the image
                image = getImage();
            }
            if (image != null) {
                imageData = ImageUtils.BitmapToString(image);
                out = imageData;
            }
        }
        return out;
    }

    /**
     * An existing bitmap wins over localPath: the file is read only while image is null. With
     * maxImageSize 800, a 1200x600 bitmap goes to scaleImage while an 800x800 one is kept; the
     * result replaces image, so later calls skip the rescale.
     */
    public Bitmap getImage() {
        if (image != null) {
            if (maxImageSize > 0) {
                if (image.getWidth() > maxImageSize || image.getHeight() > maxImageSize) {
                    image = ImageUtils.scaleImage(image, maxImageSize);
                }
            }
        } else if (!StringUtils.isBlank(localPath)) {
            image = ImageUtils.loadBitmapFromFile(localPath);
            //Rescale if needed
            if (image != null && maxImageSize > 0) {
                if (image.getWidth() > maxImageSize || image.getHeight() > maxImageSize) {
                    image = ImageUtils.scaleImage(image, maxImageSize);
                }
            }
        }
        return image;
    }

    public void setMaxImageSize(int maxImageSize) {
        this.maxImageSize = maxImageSize;
    }

    public void setThumbnailSize(int thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public Bitmap getThumbnail() {
        Bitmap out;
        if (thumbnail != null) {
            out = thumbnail;
        } else {
            // As in getData, a bitmap that is already present bypasses getImage and its
            // maxImageSize check.
            if (image == null) {
                //get the image
                image = getImage();
            }
            if (image != null) {
                //rescale if needed
                if (thumbnailSize > 0 && (image.getHeight() > thumbnailSize || image.getWidth() > thumbnailSize)) {
                    out = ImageUtils.scaleImage(image, thumbnailSize);
                    thumbnail = out;
                } else {
                    out = image;
                    thumbnail = out;
                }
            } else {
                out = null;
            }
        }
        return out;
    }

    /**
     * Uses getData's string, so this loads and encodes the image if nothing is cached yet; the
     * popup is centred over the window that holds v.
     */
    public void showImage(Context c, View v) {
        DialogUtils.ImagePopupWindow dlg = DialogUtils.getImageDialog(c, getData(), DialogUtils.ImagePopupWindow.LoadTypes.LOAD_FROM_BASE64);
        dlg.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
