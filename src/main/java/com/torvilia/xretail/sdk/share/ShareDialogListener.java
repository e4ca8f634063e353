/*
 * Connects the share dialog to ShareComponent. On each channel click it posts a CodeEvent with the
 * channel on the default EventBus, then calls shareToChannel with the stored component and
 * context. Dismissing the dialog does nothing.
 */
package com.torvilia.xretail.sdk.share;

import android.content.Context;

import com.minebex.common.share.view.listener.OnShareDialogListener;
import com.torvilia.xretail.sdk.event.CodeEvent;

import de.greenrobot.event.EventBus;

public final class ShareDialogListener implements OnShareDialogListener {
    private Context context;
    private ShareComponent shareComponent;

    public ShareDialogListener(ShareComponent shareComponent, Context context) {
        this.shareComponent = shareComponent;
        this.context = context;
    }

    // 点击分享渠道
    @Override
    public final void onShareDialogClick(int channel) {
        CodeEvent event = new CodeEvent(channel);
        EventBus.getDefault().post(event);
        ShareComponent.shareToChannel(shareComponent, context, channel);
    }

    @Override
    public final void onShareDialogDismiss() {
    }
}
