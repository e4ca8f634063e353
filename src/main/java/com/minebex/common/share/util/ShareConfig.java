package com.minebex.common.share.util;

/**
 * App ids of the share platforms, set once at start ({@link #init}) and read by the channels.
 * wxAppId, weChatAppId and appId are the same WeChat app id under the names its readers use.
 */
public final class ShareConfig {
    private static volatile ShareConfig sInstance = new ShareConfig(new Builder());

    public final String wxAppId;
    public final String weChatAppId;
    public final String appId;
    public final String qqAppId;
    public final boolean enabled;

    private ShareConfig(Builder builder) {
        wxAppId = builder.wxAppId;
        weChatAppId = builder.wxAppId;
        appId = builder.wxAppId;
        qqAppId = builder.qqAppId;
        enabled = builder.enabled;
    }

    public static ShareConfig getInstance() {
        return sInstance;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void init(Builder builder) {
        sInstance = new ShareConfig(builder);
    }

    public static final class Builder {
        public String wxAppId;
        public String qqAppId;
        public boolean enabled;
    }
}
