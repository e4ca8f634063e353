/*
 * Upload callback for the cropped QR-code image. On success it saves a request that sets only the
 * returned file URL. On failure it shows the uploader's message as a toast.
 */
package com.torvilia.xretail.share.mine;

import com.torvilia.xretail.share.forward.modle.RequestParmBean;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.utils.ImageUploader;

final class MineSettingActivity$3 implements ImageUploader.UploadCallback {
    private MineSettingActivity activity;

    MineSettingActivity$3(MineSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUploadSuccess(String filePath, String fileUrl) {
        RequestParmBean.Builder builder = new RequestParmBean.Builder();
        builder.setQrcodeUrl(fileUrl);
        // The URL is saved through saveSettings, the same path the save button uses.
        activity.saveSettings(builder.build());
    }

    @Override
    public final void onUploadFailed(String msg) {
        ToastUtil.showToast(msg);
    }
}
