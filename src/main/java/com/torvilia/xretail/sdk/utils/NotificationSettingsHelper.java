/*
 * Opens this app's notification settings screen, choosing the intent by API level. API 26+ gets
 * the channel-era settings action with the package extra. API 21 to 25 get the same action as a
 * literal string with package and uid extras. Older versions get the app details screen. Each
 * launch goes through the fragment when non-null, otherwise the activity, with request code 1001
 * so the caller can react in onActivityResult. With both null nothing starts, and a missing
 * settings screen is silently ignored.
 */
package com.torvilia.xretail.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import com.valsaro.minebex.AppContext;

/**
 * 通知设置页面跳转工具类
 */

public final class NotificationSettingsHelper {

    /**
     * Callers match this code in onActivityResult to know they returned from settings.
     */
    private static final int REQUEST_CODE_NOTIFICATION_SETTINGS = 1001;

    /**
     * 根据Android版本跳转到对应的通知设置页面
     *
     * @param fragment 当前Fragment，可为null
     * @param activity 当前Activity，可为null
     */
    public static void openNotificationSettings(Fragment fragment, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            openNotificationChannelSettings(fragment, activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openLegacyNotificationSettings(fragment, activity);
        } else {
            openAppDetailsSettings(fragment, activity);
        }
    }

    /**
     * 跳转到Android 8.0+系统通知设置页面
     */
    private static void openNotificationChannelSettings(Fragment fragment, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // The package extra tells the settings screen which app's notifications to show.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, AppContext.getApplication().getPackageName());
        try {
            // Fragment first so the result is delivered to the fragment rather than its host
            // activity.
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            } else if (activity != null) {
                activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 跳转到Android 5.0-7.1系统通知设置页面
     */
    private static void openLegacyNotificationSettings(Fragment fragment, Activity activity) {
        // 兼容5.0-7.1版本，跳转到应用通知设置页面
        Intent intent = new Intent();
        // The Settings constant for this action only exists from API 26, so on older versions the
        // action is written as a literal string.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", AppContext.getApplication().getPackageName());
        intent.putExtra("app_uid", AppContext.getApplication().getApplicationInfo().uid);
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            } else if (activity != null) {
                activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            }
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 跳转到Android 5.0以下系统应用详情设置页面
     */
    private static void openAppDetailsSettings(Fragment fragment, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI names the app whose details screen is shown.
        Uri uri = Uri.fromParts("package", AppContext.getApplication().getPackageName(), null);
        intent.setData(uri);
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            } else if (activity != null) {
                activity.startActivityForResult(intent, REQUEST_CODE_NOTIFICATION_SETTINGS);
            }
        } catch (ActivityNotFoundException e) {
        }
    }
}
