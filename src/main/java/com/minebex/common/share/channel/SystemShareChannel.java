/*
 * Shares text through the system chooser and reports the outcome to the listener under the name
 * "system".
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.content.Intent;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;

/** Opens the system share sheet with the title, description and link as text. */
final class SystemShareChannel extends ShareChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
        intent.putExtra(Intent.EXTRA_TEXT, content.description + " " + content.url);
        Intent chooser = Intent.createChooser(intent, content.title);
        // Starting an activity from a non-Activity context needs a new task, otherwise
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            // Success means only that the chooser opened, not that the user picked a target.
            if (listener != null) {
                listener.onResult(true, "system", content, null);
            }
        } catch (Exception e) {
            // Any start failure shows a toast and reports false with the exception message.
            ShareUtils.showToast(context, "分享失败");
            if (listener != null) {
                listener.onResult(false, "system", content, e.getMessage());
            }
        }
    }
}
