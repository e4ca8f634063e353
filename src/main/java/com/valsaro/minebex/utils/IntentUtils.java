package com.valsaro.minebex.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.AppContext;

/** Intents for routes, and starting them through {@link ActivityLauncher}. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** An explicit intent for the screen that the router maps url to. */
    public static Intent createIntent(String url) {
        return new Intent(AppContext.getApplication(), HBRouter.getActivityName(url));
    }

    public static void startActivity(Activity activity, Intent intent) {
        ActivityLauncher.startActivity(activity, intent);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        ActivityLauncher.startFragmentForResult(fragment, intent, requestCode);
    }
}
