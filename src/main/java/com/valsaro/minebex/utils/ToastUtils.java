package com.valsaro.minebex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.valsaro.minebex.AppContext;

/**
 * Short toasts over the application context, and the dialog that asks the user to grant a
 * permission in the system settings.
 */
public final class ToastUtils {

    /** Told what the user chose in the permission dialog. */
    public interface ActionCallback {
        void onAllowed();

        void onDenied();
    }

    private ToastUtils() {
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text) || AppContext.getApplication() == null) {
            return;
        }
        Toast.makeText(AppContext.getApplication(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        if (AppContext.getApplication() == null) {
            return;
        }
        show(AppContext.getApplication().getString(resId));
    }

    /** The permission dialog (see showPermissionTip). */
    public static void show(Activity activity, int messageRes, boolean finishOnCancel, ActionCallback callback) {
        showPermissionTip(activity, messageRes, finishOnCancel, callback);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(Context context, int resId) {
        show(context.getString(resId));
    }

    /** A toast of resId; shown for the long duration when longDuration is set. */
    public static void showToast(Context context, int resId, boolean longDuration) {
        Toast.makeText(context.getApplicationContext(), resId,
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showPermissionTip(Activity activity, int messageRes) {
        showPermissionTip(activity, messageRes, false, null);
    }

    /**
     * Tells the user why the permission is needed and offers the app's system settings page.
     * Settings: callback.onAllowed(). Cancel: callback.onDenied(), and the activity is finished
     * when finishOnCancel is set.
     */
    public static void showPermissionTip(final Activity activity, int messageRes, final boolean finishOnCancel,
                                         final ActionCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                    if (callback != null) {
                        callback.onAllowed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) {
                        callback.onDenied();
                    }
                    if (finishOnCancel) {
                        activity.finish();
                    }
                })
                .show();
    }

    public static void showTip(Activity activity, int messageRes, boolean finishOnCancel, ActionCallback callback) {
        showPermissionTip(activity, messageRes, finishOnCancel, callback);
    }

    public static void showPermissionDenied(Activity activity, int messageRes, boolean finishOnCancel, ActionCallback callback) {
        showPermissionTip(activity, messageRes, finishOnCancel, callback);
    }

    public static void showPermissionDeniedTip(Activity activity, int messageRes, boolean finishOnCancel, ActionCallback callback) {
        showPermissionTip(activity, messageRes, finishOnCancel, callback);
    }
}
