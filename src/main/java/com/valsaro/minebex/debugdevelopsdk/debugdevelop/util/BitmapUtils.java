package com.valsaro.minebex.debugdevelopsdk.debugdevelop.util;

import android.graphics.Bitmap;

/**
 * Bitmaps for the debug overlays.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** A new bitmap, or null when the size is empty or memory runs out. */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
