/*
 * Opens the camera for a WebViewActivity, first asking for the CAMERA runtime permission when it
 * is missing. requestCamera either opens the camera at once or stores a pending request and shows
 * the system dialog. The activity must pass the dialog result to onRequestCameraResult, which runs
 * the stored request on grant or shows a toast on denial.
 */
package com.valsaro.minebex.compat;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.compat.R;
import com.valsaro.minebex.utils.ToastUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private final static String[] permissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Holds at most one waiting request, shared by both static calls; a second requestCamera
     * before the result arrives replaces the first.
     */
    private static GrantableRequest pendingAction;

    static void requestCamera(@NonNull final WebViewActivity activity, AppCompatActivity compatActivity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.openCamera(compatActivity);
        } else {
            pendingAction = new CameraPermissionRequest(activity, compatActivity);
            // Request code 8 is the only value onRequestCameraResult accepts, so both must change
            // together.
            ActivityCompat.requestPermissions(activity, permissions, 8);
        }
    }

    static void onRequestCameraResult(@NonNull WebViewActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != 8) return;
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingAction != null)
                pendingAction.a();
        } else {
            PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions);
            ToastUtils.show(activity, R.string.string_permission_camera, false, null);
        }
        // Cleared on both outcomes so a later result with code 8 cannot reopen the camera for an
        // old request.
        pendingAction = null;
    }

    static final class CameraPermissionRequest implements GrantableRequest {
        /**
         * Held weakly so a pending request does not keep the activity alive; a() does nothing once
         * the activity has been collected.
         */
        private final WeakReference<WebViewActivity> activityRef;
        private final AppCompatActivity activity;

        private CameraPermissionRequest(@NonNull WebViewActivity activity, AppCompatActivity compatActivity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = compatActivity;
        }

        @Override
        public void a() {
            WebViewActivity activity = activityRef.get();
            if (activity == null) return;
            activity.openCamera(this.activity);
        }
    }
}
