package com.minebex.common.share.util;

import android.content.Context;

import com.minebex.common.share.ShareContent;

import java.util.Map;

/**
 * Sends a {@link ShareContent} to a share channel. A subclass does the sending by channel id; the
 * channel may also be named ("weixin", "timeline", ...), and the content may be given in
 * {@link #shareParams} instead of {@link #setContent}.
 */
public abstract class BaseShareDispatcher {
    public ShareContent shareParams;

    public abstract void setContent(ShareContent content);

    public abstract void share(Context context, int channelType, int entryPoint, Map kvs);

    /** Shares to the named channel; an unknown name shares nothing. */
    public void share(Context context, String platform, int entryPoint, Map kvs) {
        int channel = ShareUtils.getChannelId(platform);
        if (channel < 0) {
            return;
        }
        if (shareParams != null) {
            setContent(shareParams);
        }
        share(context, channel, entryPoint, kvs);
    }

    public void dispatch(Context context, String platform, int entryPoint, Map kvs) {
        share(context, platform, entryPoint, kvs);
    }

    public static String getChannelName(int channel) {
        return ShareUtils.getPlatform(channel);
    }
}
