/*
 * Opens the SMS composer prefilled with the title, description and url, separated by spaces.
 */
package com.minebex.common.share.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.minebex.common.share.ShareContent;
import com.minebex.common.share.util.ShareUtils;

final class SmsChannel extends ShareChannel {
    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        StringBuilder text = new StringBuilder();
        // Null fields are appended as the text "null".
        text.append(content.title).append(" ").append(content.description).append(" ").append(content.url);
        try {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
            intent.putExtra("sms_body", text.toString());
            context.startActivity(intent);
            // Success is reported as soon as the composer starts, not when a message is actually
            // sent.
            if (listener != null) {
                listener.onResult(true, "sms", content, null);
            }
        } catch (Exception e) {
            ShareUtils.showToast(context, "您的手机不支持短信发送");
            if (listener != null) {
                listener.onResult(false, "sms", content, e.getMessage());
            }
            return;
        }
    }
}
