package com.valsaro.minebex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shrinks a picture for upload: scaled so its longer side is at most {@link #MAX_SIDE} pixels
 * (by powers of two) and written as JPEG of quality {@link #QUALITY}.
 */
public final class ImageCompressor {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private ImageCompressor() {
    }

    private static InputStream open(Context context, String src, boolean isUri) throws IOException {
        if (isUri) {
            return context.getContentResolver().openInputStream(Uri.parse(src));
        }
        return new java.io.FileInputStream(src);
    }

    /**
     * Reads src (a content/file Uri when isUri, else a file path), writes the smaller JPEG to
     * dstPath. Returns false when the picture cannot be read or written.
     */
    public static boolean compress(Context context, String src, String dstPath, boolean isUri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = open(context, src, isUri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = open(context, src, isUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return false;
            }
            File dst = new File(dstPath);
            File parent = dst.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(dst)) {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
