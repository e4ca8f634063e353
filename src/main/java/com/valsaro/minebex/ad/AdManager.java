package com.valsaro.minebex.ad;

/**
 * Holds the {@link AdDataProvider} that AppBootstrap sets.
 */
public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private AdDataProvider provider;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public static void init(AdDataProvider dataProvider) {
        INSTANCE.provider = dataProvider;
    }

    /** The user's ads group; 0 until a provider is set. */
    public int getUserTag() {
        return provider != null ? provider.getUserTag() : 0;
    }
}
