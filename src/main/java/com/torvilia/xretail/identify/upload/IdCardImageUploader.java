/*
 * Uploads ID card images one at a time, tagging each with its pixel size and its index in the
 * list. Each file is decoded for its bounds only, so no pixels are loaded. Width and height then
 * go into the upload parameters with the idCard type, the .jpg suffix, the path and the shared
 * callback.
 */
package com.torvilia.xretail.identify.upload;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.valsaro.minebex.utils.ImageUploader;
import com.valsaro.minebex.utils.imgupload.upyun.UploadParams;

import java.util.List;

public final class IdCardImageUploader extends ImageUploader {

    public IdCardImageUploader(Context context) {
        super(context);
    }

    public static void uploadImages(List<String> paths, Callback callback) {
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // decode only the bounds to read the image size
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            UploadParams params = new UploadParams("idCard", options.outWidth, options.outHeight, ".jpg", path, i, callback);
            upload(UploadRequests.create(params));
        }
    }
}
