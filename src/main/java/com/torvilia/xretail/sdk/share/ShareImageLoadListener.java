/*
 * Finishes a share after its image loads. On a Bitmap result it stores the bitmap in shareParams
 * and calls the handler's share. Any exception from share goes to the crash reporter and shows a
 * failure toast, and a failed load only shows that toast.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.minebex.common.share.channel.ShareChannel;
import com.minebex.common.share.util.ShareUtils;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.tencent.bugly.crashreport.CrashReport;

final class ShareImageLoadListener implements ImageLoadListener {
    private Context context;
    private ShareChannel shareHandler;
    private ShareComponent shareComponent;

    ShareImageLoadListener(ShareComponent shareComponent, Context context, ShareChannel shareHandler) {
        this.shareComponent = shareComponent;
        this.context = context;
        this.shareHandler = shareHandler;
    }

    @Override
    public final void onLoadStarted(View view) {

    }

    @Override
    public final void onLoadSuccessed(View view, String url, Object result) {
        // A result that is not a Bitmap is ignored: no share and no toast.
        if (result instanceof Bitmap) {
            try {
                // Must come before share, because the timeline image handler reads
                // shareParams.bitmap.
                shareComponent.shareParams.bitmap = (Bitmap) result;
                shareHandler.share(context, shareComponent.shareParams);
            } catch (Exception e) {
                try {
                    // The new Throwable adds a message prefix and copies e's stack trace, but its
                    // cause is e's cause, not e itself.
                    Throwable throwable = new Throwable("分享失败了：" + e.getMessage(), e.getCause());
                    throwable.setStackTrace(e.getStackTrace());
                    // Any exception from the reporter is swallowed, so the failure toast below
                    // still shows.
                    CrashReport.postCatchedException(throwable);
                } catch (Exception ex) {

                }
                ShareUtils.showToast(context, "分享失败");
            }
        }
    }

    @Override
    public final void onLoadFailed(View view, String imageUri, String failReason) {
        new StringBuilder().append(imageUri).append(" ").append(failReason);
        // No share is tried when the image fails to load.
        ShareUtils.showToast(context, "分享失败");
    }
}
