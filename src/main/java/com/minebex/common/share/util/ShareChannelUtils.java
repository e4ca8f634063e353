package com.minebex.common.share.util;

/** Channel names of the share channel ids. */
public final class ShareChannelUtils {
    private ShareChannelUtils() {
    }

    public static String getChannelName(int channel) {
        return ShareUtils.getPlatform(channel);
    }
}
