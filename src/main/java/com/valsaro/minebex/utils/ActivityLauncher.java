/*
 * Starts other screens from an Activity or a Fragment, and closes the current one. Every Activity
 * start goes through launch, which uses the sign of the request code to choose between a plain
 * start and a start that waits for a result. The Fragment variants always ask for a result and
 * pass the code through as given.
 */
package com.valsaro.minebex.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Starting and leaving screens. A request code of -1 or less starts without waiting for a result.
 */
public class ActivityLauncher {

    /**
     * Only subclasses and this package can call this constructor, and every member is static, so
     * no instance is ever needed.
     */
    protected ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent, int requestCode) {
        // A code of 0 counts as valid here and waits for a result; only negative codes take the
        // plain start.
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, Intent intent) {
        // Passing -1 forces the plain startActivity branch of launch.
        launch(activity, intent, -1);
    }

    public static void startForResult(Activity activity, Intent intent, int requestCode) {
        launch(activity, intent, requestCode);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        launch(activity, intent, requestCode);
    }

    public static void startActivityWithRequestCode(Activity activity, Intent intent, int requestCode) {
        launch(activity, intent, requestCode);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int requestCode) {
        // No sign check here: any code, even a negative one, goes straight to the Fragment, whose
        // onActivityResult gets the answer.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    /** Closes the screen, as the back key does. */
    public static void goBack(Activity activity) {
        // A null activity is simply ignored.
        if (activity != null) {
            activity.finish();
        }
    }
}
