package com.torvilia.xretail.sdk.config;

/**
 * The app start's view of the retail config held by {@link ConfigManager}: the config loaded from
 * the server and the switches read from it.
 */
public final class XConfigManager {
    private static final XConfigManager INSTANCE = new XConfigManager();

    /** The config last loaded from the server; null while none is loaded. */
    public BaseConfig remoteConfig;

    private XConfigManager() {
    }

    public static XConfigManager getInstance() {
        INSTANCE.remoteConfig = ConfigManager.getInstance().config;
        return INSTANCE;
    }

    public boolean isForceHttps() {
        return ConfigManager.getInstance().isHttpsGateEnabled();
    }

    public String getJumpWhiteHostRegex() {
        return ConfigManager.getInstance().getJumpWhiteHostRegex();
    }
}
