/*
 * Callback for the video upload started by uploadVideo. On success the adapter keeps the remote
 * video url in uploadedUrl and the cover url this callback was built with in localPath, then
 * reports success. A failure is reported through uploadListener.
 */
package com.torvilia.xretail.brand.material.publish.adapter;

import com.valsaro.minebex.utils.ImageUploader;

final class MaterialSelectedImageAdapter$5 implements ImageUploader.UploadCallback {

    private MaterialSelectedImageAdapter adapter;
    private String url;

    MaterialSelectedImageAdapter$5(MaterialSelectedImageAdapter adapter, String s) {
        this.adapter = adapter;
        this.url = s;
    }

    @Override
    public final void onSuccess(String urlLocal, String url) {
        adapter.uploadedUrl = url;
        adapter.localPath = this.url;
        if (adapter.uploadListener != null) {
            adapter.uploadListener.onUploadSuccess();
        }
    }

    @Override
    public final void onFailure(String urlLocal) {
        if (adapter.uploadListener != null) {
            adapter.uploadListener.onUploadFailed();
        }
    }
}
