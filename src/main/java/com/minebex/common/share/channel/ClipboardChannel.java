/*
 * Copies share text plus the link to the clipboard, shows a toast and reports code 0 under "COPY";
 * no result listener is called.
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.text.TextUtils;

import com.minebex.common.share.R;
import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;

public final class ClipboardChannel extends ShareChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        // copyText is used only when copyMode is non-zero. Otherwise the title is used, or the
        // description when the title is empty; for example, title "Hi" and url "u" copy "Hi u". A
        // null url is appended as the text "null".
        if (!TextUtils.isEmpty(content.copyText) && content.copyMode != 0) {
            ShareUtils.copyToClipboard(context, content.copyText + " " + content.url, content.copyText);
        } else {
            if (!TextUtils.isEmpty(content.title)) {
                ShareUtils.copyToClipboard(context, content.title + " " + content.url, content.title);
            } else {
                ShareUtils.copyToClipboard(context, content.description + " " + content.url, content.title);
            }
        }

        // A copyTip supplied with the content replaces the default string resource.
        if (TextUtils.isEmpty(content.copyTip)) {
            ShareUtils.showToast(context, context.getText(R.string.tip_info_been_copied_to_clipboard));
        } else {
            ShareUtils.showToast(context, content.copyTip);
        }

        ShareUtils.reportShareResult(0, content, "COPY");
    }
}
