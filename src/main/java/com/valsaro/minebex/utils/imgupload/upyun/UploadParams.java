/*
 * Immutable holder for one picture upload: each field is public, final and set once by the single
 * constructor, which takes them in declaration order. The constructor checks nothing, so null
 * paths, null callbacks or zero sizes are stored unchanged.
 */
package com.valsaro.minebex.utils.imgupload.upyun;

import com.valsaro.minebex.utils.ImageUploader;

/** One picture to upload: bucket, pixel size, file extension, local path, list index, callback. */
public class UploadParams {
    public final String bucket;
    public final int width;
    public final int height;
    public final String ext;
    public final String path;
    public final int index;
    public final ImageUploader.Callback callback;

    public UploadParams(String bucket, int width, int height, String ext, String path, int index,
                        ImageUploader.Callback callback) {
        this.bucket = bucket;
        this.width = width;
        this.height = height;
        this.ext = ext;
        this.path = path;
        this.index = index;
        this.callback = callback;
    }
}
