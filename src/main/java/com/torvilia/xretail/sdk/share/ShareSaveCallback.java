/*
 * Progress listener that a channel handler calls after its image-save step. It stores the outcome
 * in shareParams.imageSaved and, when analyticsKvs exist, tags them with share_img_type
 * "saveimage". It then runs shareToChannel again for the reported channel, which creates a new
 * handler and loads the image again.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Context;

import com.minebex.common.share.channel.ShareChannel.ShareProgressListener;

final class ShareSaveCallback implements ShareProgressListener {
    private ShareComponent shareComponent;

    ShareSaveCallback(ShareComponent shareComponent) {
        this.shareComponent = shareComponent;
    }

    // 保存图片回调
    @Override
    public final void onProgress(Context context, int channel, boolean isSuccess) {
        shareComponent.shareParams.imageSaved = isSuccess;
        if (null != shareComponent.analyticsKvs) {
            shareComponent.analyticsKvs.put("share_img_type", "saveimage");
        }
        ShareComponent.shareToChannel(shareComponent, context, channel);
    }
}
