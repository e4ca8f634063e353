/*
 * Thin forwarding helpers: both plain open methods start the intent through ActivityLauncher, both
 * result methods start it for a result there, and openHomeTab passes the tab index to Navigator.
 */
package com.valsaro.minebex.utils;

import android.app.Activity;
import android.content.Intent;

import com.valsaro.minebex.trade.navigation.Navigator;

/** Screen starts of the rating screen; they go through {@link ActivityLauncher}. */
public final class RouterUtils {

    private RouterUtils() {
    }

    public static void openIntent(Activity activity, Intent intent) {
        ActivityLauncher.startActivity(activity, intent);
    }

    public static void openWebPage(Activity activity, Intent intent) {
        ActivityLauncher.startActivity(activity, intent);
    }

    public static void openForResult(Activity activity, Intent intent, int requestCode) {
        // The requestCode comes back in the activity's onActivityResult; openAsResult does exactly
        // the same as this method.
        ActivityLauncher.startForResult(activity, intent, requestCode);
    }

    public static void openAsResult(Activity activity, Intent intent, int requestCode) {
        ActivityLauncher.startForResult(activity, intent, requestCode);
    }

    /** The home screen on tab. */
    public static void openHomeTab(Activity activity, int tab) {
        Navigator.openTab(activity, tab);
    }
}
