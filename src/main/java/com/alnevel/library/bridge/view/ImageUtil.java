package com.alnevel.library.bridge.view;

import android.graphics.BitmapFactory;

public class ImageUtil {

    /**
     * Reads only the image bounds.
     *
     * @return {width, height}; -1 each when the file cannot be decoded
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: no pixels are allocated, and decodeFile returns null here.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
