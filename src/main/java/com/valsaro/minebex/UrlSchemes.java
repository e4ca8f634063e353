package com.valsaro.minebex;

public final class UrlSchemes {

    /**
     * Each prefix includes "://"; the list ends with xretail, whereas AppConfig.schemes ends with
     * beibeiaction.
     */
    public static final String[] schemes = new String[]{
            "http://", "https://", "minebex://", "beidian://", "bbedu://", "beidai://", "xshop://",
            "xgroup://", "xretail://"};
}
