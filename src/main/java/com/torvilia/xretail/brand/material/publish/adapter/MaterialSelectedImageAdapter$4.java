package com.torvilia.xretail.brand.material.publish.adapter;

import com.valsaro.minebex.utils.ImageUploader;

/**
 * url holds the transcoded video path. A cover upload success starts the video upload with the
 * remote cover url, then shows that cover on the tile. A failed cover upload is reported as an
 * upload failure, and the video is not sent.
 */
final class MaterialSelectedImageAdapter$4 implements ImageUploader.UploadCallback {

    private MaterialSelectedImageAdapter adapter;
    private String url;

    MaterialSelectedImageAdapter$4(MaterialSelectedImageAdapter adapter, String s) {
        this.adapter = adapter;
        this.url = s;
    }

    @Override
    public final void onSuccess(String urlLocal, String url) {
        MaterialSelectedImageAdapter.uploadVideo(adapter, url, this.url);
        if (adapter.uploadListener != null) {
            adapter.uploadListener.onCoverUploaded(url);
        }
    }

    @Override
    public final void onFailure(String urlLocal) {
        if (adapter.uploadListener != null) {
            adapter.uploadListener.onUploadFailed();
        }
    }
}
