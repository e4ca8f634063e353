/*
 * Base type for every share target: it holds the progress and result listeners and a default
 * content check, and leaves share to subclasses.
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.common.share.ShareContent;

public abstract class ShareChannel {
    protected ShareProgressListener progressListener;
    /**
     * Subclasses read this at share time or in callbacks, so it must be set before the share
     * starts.
     */
    public ShareResultListener listener;

    public interface ShareProgressListener {
        void onProgress(Context context, int progress, boolean finished);
    }

    public interface ShareResultListener {
        void onResult(boolean isSuccess, String channel, ShareContent content, String info);
    }

    public void setResultListener(ShareResultListener resultListener) {
        this.listener = resultListener;
    }

    public void setProgressListener(ShareProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 对分享内容的合法性进行校验
     */
    protected void checkContent(ShareContent shareContent) throws IllegalArgumentException {
        // Default rule: title, url, imageUrl and description must all be non-empty. Subclasses may
        // add to this rule or replace it.
        if (TextUtils.isEmpty(shareContent.title) || TextUtils.isEmpty(shareContent.url) || TextUtils.isEmpty(shareContent.imageUrl) || TextUtils.isEmpty(shareContent.description)) {
            throw new IllegalArgumentException();
        }
    }

    public abstract void share(Context context, ShareContent shareContent) throws IllegalArgumentException;
}
