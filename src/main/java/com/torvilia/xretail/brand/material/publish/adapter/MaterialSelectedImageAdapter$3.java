/*
 * Receives the result of transcoding a picked video. A finished file path goes to uploadCover, an
 * error reaches the adapter's current uploadListener as a failure, and the start signal is
 * ignored.
 */
package com.torvilia.xretail.brand.material.publish.adapter;

import com.valsaro.minebex.media.TranscodeListener;

final class MaterialSelectedImageAdapter$3 implements TranscodeListener {

    private MaterialSelectedImageAdapter adapter;

    MaterialSelectedImageAdapter$3(MaterialSelectedImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(String targetPath) {
        MaterialSelectedImageAdapter.uploadCover(adapter, targetPath);
    }

    @Override
    public final void onError() {
        if (adapter.uploadListener != null) {
            adapter.uploadListener.onUploadFailed();
        }
    }

    @Override
    public final void onStart() {
    }

}
