/*
 * Converts bitmaps to and from Base64 text of PNG bytes, with BitmapToString and StringToBitmap as
 * inverses, and scales or loads bitmaps.
 */
package com.meldazo.asmagravidanza.mycolor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for MyImage.
 */
public class ImageUtils {

    /**
     * The image as PNG bytes in Base64 text.
     */
    public static String BitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect and decoding restores the
        // same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap StringToBitmap(String data) {
        // Base64.DEFAULT on decode accepts the line breaks that DEFAULT encoding inserts.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Scales so that the longer side is maxSize, keeping the proportions.
     */
    public static Bitmap scaleImage(Bitmap bitmap, int maxSize) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // For 4000×3000 and maxSize 1000 the ratio is 0.25, giving 1000×750; a smaller image gets
        // a ratio above 1 and is enlarged.
        float ratio = (float) maxSize / Math.max(width, height);
        return Bitmap.createScaledBitmap(bitmap, Math.round(width * ratio), Math.round(height * ratio), true);
    }

    public static Bitmap loadBitmapFromFile(String path) {
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }
}
