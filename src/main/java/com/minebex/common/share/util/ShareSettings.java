package com.minebex.common.share.util;

import com.valsaro.minebex.share.ShareProvider;

/** Settings of the share library made by the app at run time. */
public final class ShareSettings {
    /** The app's share provider, set before a web page's share runs. */
    public static ShareProvider provider;

    private ShareSettings() {
    }
}
