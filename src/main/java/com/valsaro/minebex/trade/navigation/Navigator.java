/*
 * Central helpers for opening app screens. The intent builders resolve an activity class through
 * HBRouter from a scheme-prefixed path. The start helpers launch intents with slide or zoom
 * transitions. The Safely variants catch and print any exception thrown by the start call.
 */
package com.valsaro.minebex.trade.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.corebusiness.R;

/**
 * Desc: 与 Navigation 有关的跳转集中此处
 */
public final class Navigator {
    /**
     * The home activity gets the tab index as the "tab" extra. activity must be an
     * AppCompatActivity, or the cast throws.
     */
    public static void openTab(Activity activity, int tab) {
        Intent intent = new Intent();
        // The home route is read from AppConfig instead of being a fixed path.
        intent.setClass(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://" + AppConfig.homePath));
        intent.putExtra("tab", tab);
        IntentLauncher.startActivityWithHistory((androidx.appcompat.app.AppCompatActivity) activity, intent);
    }

    public static Intent imageCheckIntent(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/base/image_check"));
        return intent;
    }

    public static Intent webviewIntent(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/base/webview"));
        return intent;
    }

    public static Intent homeIntent(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://" + AppConfig.homePath));
        return intent;
    }

    public static Intent payIntent(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://bb/trade/pay"));
        return intent;
    }

    public static Intent bindPhoneIntent(Context activity) {
        Intent intent = new Intent();
        intent.setClass(activity, HBRouter.getActivityName(HBRouter.URL_SCHEME + "://xr/member/bind_phone"));
        return intent;
    }

    /**
     * Exceptions such as ActivityNotFoundException are printed and swallowed, so the caller
     * continues.
     */
    public static void startForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startFragmentForResultSafely(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite its plain name, this method always applies the slide transition.
     */
    public static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        startFragmentForResultWithSlide(fragment, intent, requestCode);
    }

    public static void startWithZoomIn(Activity activity, Intent intent) {
        // 切换效果：容入
        startForResultSafely(activity, intent, -1);
        // The transition is applied even when the start call threw and the exception was
        // swallowed.
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.hold);
    }

    public static void startWithSlide(Activity activity, Intent intent) {
        // 切换效果：滑入
        startForResultSafely(activity, intent, -1);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public static void startForResultWithSlide(Activity activity, Intent intent, int requestCode) {
        startForResultSafely(activity, intent, requestCode);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public static void startFragmentForResultWithSlide(Fragment fragment, Intent intent, int requestCode) {
        startFragmentForResultSafely(fragment, intent, requestCode);
        // The fragment must be attached here, because getActivity() is dereferenced.
        fragment.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    public static void finishWithZoomOut(Activity activity) {
        activity.finish();
        // Set after finish, so it supplies the exit animation for that finish.
        activity.overridePendingTransition(R.anim.hold, R.anim.zoom_exit);
    }

    /**
     * Unlike startWithSlide, the transition sits inside the try, so it runs only if startActivity
     * did not throw.
     */
    public static void startWithSlideSafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.hold);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
