/*
 * Wraps one concrete ShareChannel so callers share through a single entry point that prepares and
 * validates content before delegating. The listener setters pass straight through to the wrapped
 * channel.
 */
package com.minebex.common.share.channel;

import android.content.Context;

import com.minebex.common.share.ShareContent;

public final class ChannelDecorator extends ShareChannel {
    public ShareChannel channel;

    public final ShareChannel getChannel() {
        return channel;
    }

    public ChannelDecorator(ShareChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void setResultListener(ShareChannel.ShareResultListener listener) {
        if (channel != null) {
            channel.setResultListener(listener);
        }
    }

    @Override
    public final void setProgressListener(ShareChannel.ShareProgressListener listener) {
        if (channel != null) {
            channel.setProgressListener(listener);
        }
    }

    @Override
    public final void share(Context context, ShareContent content) throws IllegalArgumentException {
        // Order matters: resolve runs first, then the wrapped channel's own checkContent, which
        // throws IllegalArgumentException before anything is sent. Unlike the setters, share needs
        // a non-null channel.
        content.resolve();
        channel.checkContent(content);
        channel.share(context, content);
    }
}
