package com.valsaro.minebex.ad;

import android.content.Context;

import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * What the ad requests need to know about the user: the user group (tag) the ads server placed
 * the user in, kept in the preferences.
 */
public class AdDataProvider {
    static final String KEY_USER_TAG = "ads_user_tag";
    private final Context context;

    public AdDataProvider(Context context) {
        this.context = context;
    }

    public int getUserTag() {
        return context != null ? PreferenceUtils.getInt(context, KEY_USER_TAG, 0) : 0;
    }
}
