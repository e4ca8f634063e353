/*
 * Gates opening the camera in the identity activity behind the camera permission.
 * requestCameraPermission opens the camera at once if the permission is held, and otherwise asks
 * for it with request code 0. handleCameraPermissionResult receives the activity's permission
 * result and ignores any other code. It then either opens the camera or shows a toast on denial.
 */
package com.torvilia.xretail.identify.certificate.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.identify.R;
import com.valsaro.minebex.utils.ToastUtils;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCameraPermission(@NonNull CommitIdentityInfoActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 0);
        }
    }

    static void handleCameraPermissionResult(@NonNull CommitIdentityInfoActivity activity, int requestCode, int[] grantResults) {
        // Only code 0 belongs to this helper, matching the request above.
        if (requestCode != 0) {
            return;
        }
        // True only when every entry in grantResults is granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openCamera();
        } else {
            PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS);
            ToastUtils.show(activity, R.string.string_permission_camera, false, null);
        }
    }
}
