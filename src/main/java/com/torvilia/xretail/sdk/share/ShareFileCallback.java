/*
 * Reacts to the outcome of preparing one file for sharing: success adds the file to the manager's
 * saved list and opens the share dialog, while failure only shows a toast.
 */
package com.torvilia.xretail.sdk.share;

import com.dovar.dtoast.ToastUtil;

import java.io.File;

public final class ShareFileCallback implements ShareImageHelper.SaveCallback {
    private ShareManager manager;
    private File file;
    private String channel;

    public ShareFileCallback(ShareManager manager, File file, String channel) {
        this.manager = manager;
        this.file = file;
        this.channel = channel;
    }

    @Override
    public void onSuccess() {
        manager.savedFiles.add(file);

        // 生成后才显示 shareDialog
        if (manager.shareData == null) {
            manager.shareData = new BBShareInfo.ShareData();
            manager.shareData.mChannel = channel;
        }
        manager.showShareDialog();
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast("分享失败");
    }
}
