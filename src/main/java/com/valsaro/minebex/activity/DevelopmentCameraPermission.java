/*
 * Runs DevelopmentActivity's route helper refresh only once the camera permission is held.
 * requestCameraPermission refreshes at once when the permission is already granted; otherwise it
 * asks the system under request code 0. handleCameraPermissionResult ignores every other code,
 * refreshes on a grant, and on denial tells pendingRouteHelper whether prompting is blocked or the
 * user simply declined.
 */
package com.valsaro.minebex.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DevelopmentCameraPermission {
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    static void requestCameraPermission(@NonNull DevelopmentActivity developmentActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) developmentActivity, cameraPermissions)) {
            developmentActivity.refreshRouteHelper();
        } else {
            ActivityCompat.requestPermissions(developmentActivity, cameraPermissions, 0);
        }
    }

    static void handleCameraPermissionResult(@NonNull DevelopmentActivity developmentActivity, int requestCode, int[] grantResults) {
        if (requestCode != 0) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            developmentActivity.refreshRouteHelper();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(developmentActivity, cameraPermissions)) {
            // Denied with a false rationale flag means the system will no longer show its prompt,
            // which is treated as never-ask-again.
            developmentActivity.pendingRouteHelper.onNeverAskAgain();
        } else {
            developmentActivity.pendingRouteHelper.onPermissionDenied();
        }
    }
}
