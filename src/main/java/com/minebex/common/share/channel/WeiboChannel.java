/*
 * Posts the share text to the Weibo app, reporting result code 0 when it starts and 3 when it
 * cannot be started, and tells the listener under "weibo".
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.content.Intent;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;

/** Hands the title, description and link to the Weibo app as text to post. */
final class WeiboChannel extends ShareChannel {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Pinning the package sends the intent only to Weibo; when the app is not installed,
        // startActivity throws and the catch path runs.
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, content.title + " " + content.description + " " + content.url);
        try {
            context.startActivity(intent);
            // Code 0 is reported once Weibo opens, before the user posts.
            ShareUtils.reportShareResult(0, content, "Weibo");
            if (listener != null) {
                listener.onResult(true, "weibo", content, null);
            }
        } catch (Exception e) {
            ShareUtils.showToast(context, "您还没有安装微博");
            ShareUtils.reportShareResult(3, content, "Weibo");
            if (listener != null) {
                listener.onResult(false, "weibo", content, e.getMessage());
            }
        }
    }
}
