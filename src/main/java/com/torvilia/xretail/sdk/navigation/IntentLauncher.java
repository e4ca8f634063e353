/*
 * Starts and closes activities with fixed transition animations, building on ActivityLauncher's
 * launch, goBack and startFragmentForResult. The two history start methods push the caller's class
 * name onto a static list before opening the next screen. goBackToPrevious pops the newest name
 * and restarts that activity with CLEAR_TOP. It falls back to goBack when the list is empty or the
 * class cannot be loaded. Because the list is static, every activity in the process shares one
 * history.
 */
package com.torvilia.xretail.sdk.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.RouterUrls;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.compat.WebViewActivity;
import com.valsaro.minebex.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public final class IntentLauncher extends ActivityLauncher {
    /**
     * Class names of activities that opened a screen through the history methods, newest last.
     */
    private static List<String> activityStack = new ArrayList<>();

    public static void startActivityWithHistory(Activity from, Intent intent) {
        // Exceptions from starting are caught and printed, so callers never see them.
        try {
            // Pushed before starting so goBackToPrevious can later return to this activity.
            activityStack.add(from.getClass().getName());
            from.startActivity(intent);
            from.overridePendingTransition(R.anim.push_left_in, R.anim.hold);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void goBackToPrevious(Activity from) {
        if (!activityStack.isEmpty()) {
            // Popped before the class is loaded, so an entry that fails to load is dropped rather
            // than retried.
            String last = activityStack.remove(activityStack.size() - 1);
            try {
                Class<?> clazz = Class.forName(last);
                Intent intent = new Intent(from, clazz);
                // CLEAR_TOP closes the screens above an instance of that activity already in the
                // task instead of stacking a new one over them.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                from.startActivity(intent);
                // Reverse of the push-left entry: the current screen slides out to the right.
                from.overridePendingTransition(R.anim.hold, R.anim.right_out);
                return;
            } catch (ClassNotFoundException ignored) {
            }
        }
        goBack(from);
    }

    public static Intent getLaunchIntent(Context context) {
        // Can be null, as PackageManager returns null when the package has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static void finishWithAnimation(Activity activity) {
        // overridePendingTransition right after finish sets the animation of this close.
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.zoom_exit);
    }

    public static void startActivityZoom(Activity activity, Intent intent) {
        launch(activity, intent, -1);
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.hold);
    }

    /** Like startActivityZoom, for a result under requestCode. */
    public static void startActivityZoom(Activity activity, Intent intent, int requestCode) {
        launch(activity, intent, requestCode);
        activity.overridePendingTransition(R.anim.zoom_in, R.anim.hold);
    }

    /** An intent of the app's web page; the caller puts the "url" extra. */
    public static Intent createWebIntent() {
        return new Intent(AppContext.getApplication(), WebViewActivity.class);
    }

    /** An intent of the login screen (route xr/user/login). */
    public static Intent getLoginIntent(Context context) {
        return new Intent(context, HBRouter.getActivityName(RouterUrls.buildSchemeUrl("xr/user/login")));
    }

    /** Started from a fragment, so that the fragment receives the result. */
    public static void startForResult(Fragment fragment, Intent intent, int requestCode) {
        startFragmentForResult(fragment, intent, requestCode);
    }

    public static void start(Activity activity, Intent intent) {
        launch(activity, intent, -1);
    }

    /** Like startActivityWithHistory, for a result under requestCode. */
    public static void startActivityWithHistoryForResult(Activity from, Intent intent, int requestCode) {
        // Unlike startActivityWithHistory, a failure to launch is not caught here.
        activityStack.add(from.getClass().getName());
        launch(from, intent, requestCode);
        from.overridePendingTransition(R.anim.push_left_in, R.anim.hold);
    }

    /** Closes the activity, sliding it out to the right. */
    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.right_out);
    }

    /** Closes the activity after it set its result, with the zoom-out of finishWithAnimation. */
    public static void finishWithResult(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.hold, R.anim.zoom_exit);
    }
}
