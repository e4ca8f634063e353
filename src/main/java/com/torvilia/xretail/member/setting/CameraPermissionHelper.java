/*
 * Checks and requests the camera permission on behalf of SettingActivity, calling its refresh once
 * the permission is held and sending denials to its shareHelper. requestCamera either refreshes at
 * once or asks the system with request code 4. The activity must forward its permission result to
 * handleCameraPermissionResult, which acts only on that same code.
 */
package com.torvilia.xretail.member.setting;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCamera(@NonNull SettingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, CAMERA_PERMISSIONS)) {
            activity.refresh();
        } else {
            ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 4);
        }
    }


    static void handleCameraPermissionResult(@NonNull SettingActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                activity.refresh();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSIONS)) {
                activity.shareHelper.onNeverAskAgain();
            } else {
                activity.shareHelper.onPermissionDenied();
            }
        }
    }
}
