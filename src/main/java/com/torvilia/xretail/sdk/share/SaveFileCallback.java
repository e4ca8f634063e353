/*
 * Reacts to the outcome of saving one file. On success it broadcasts a media-scan request for that
 * file through the manager's activity, so galleries pick the file up, and then toasts success; on
 * failure it only toasts.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Intent;
import android.net.Uri;

import com.dovar.dtoast.ToastUtil;

import java.io.File;

public final class SaveFileCallback implements ShareImageHelper.SaveCallback {
    private ShareManager manager;
    private File file;

    public SaveFileCallback(ShareManager manager, File file) {
        this.manager = manager;
        this.file = file;
    }

    @Override
    public void onSuccess() {
        manager.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        ToastUtil.showToast("保存成功");
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast("保存失败");
    }
}
