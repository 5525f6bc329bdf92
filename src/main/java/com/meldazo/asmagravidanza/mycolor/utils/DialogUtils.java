/*
 * Builds a full-screen image popup whose content view is a black ImageView showing a
 * Base64-encoded image; tapping the image dismisses it. getImageDialog only constructs the popup,
 * and the caller still has to show it.
 */
package com.meldazo.asmagravidanza.mycolor.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Popups built for the media classes.
 */
public class DialogUtils {

    public static ImagePopupWindow getImageDialog(Context context, String data, ImagePopupWindow.LoadTypes type) {
        return new ImagePopupWindow(context, data, type);
    }

    /**
     * A popup that shows one image read from its data; a tap on the image closes it.
     */
    public static class ImagePopupWindow extends PopupWindow {

        /**
         * Only Base64 data is supported; the constructor checks for it.
         */
        public enum LoadTypes {
            LOAD_FROM_BASE64
        }

        public ImagePopupWindow(Context context, String data, LoadTypes type) {
            // The ImageView made here becomes the content view that getContentView returns; the
            // final true makes the popup focusable.
            super(new ImageView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            ImageView imageView = (ImageView) getContentView();
            imageView.setBackgroundColor(Color.BLACK);
            // Any other type, which here can only be null, leaves the image empty.
            if (type == LoadTypes.LOAD_FROM_BASE64) {
                // Decodes through ImageUtils.StringToBitmap; bytes that are not an image give a
                // null bitmap and an empty view.
                imageView.setImageBitmap(ImageUtils.StringToBitmap(data));
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
