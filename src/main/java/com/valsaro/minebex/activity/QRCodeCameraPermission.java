/*
 * Gates QRCodeScanActivity's preview retry on the camera permission, using request code 7. If the
 * permission is granted, either already or in the result, a retry is posted. On denial the
 * activity's permissionDenied flag is set, a toast asks the user to enable the camera in the app's
 * permission settings, and the activity finishes.
 */
package com.valsaro.minebex.activity;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class QRCodeCameraPermission {
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    static void requestCameraPermission(@NonNull QRCodeScanActivity qrCodeScanActivity) {
        if (PermissionUtils.hasSelfPermissions((Context) qrCodeScanActivity, cameraPermissions)) {
            qrCodeScanActivity.postPreviewRetry();
        } else {
            ActivityCompat.requestPermissions(qrCodeScanActivity, cameraPermissions, 7);
        }
    }

    static void handleCameraPermissionResult(@NonNull QRCodeScanActivity qrCodeScanActivity, int requestCode, int[] grantResults) {
        if (requestCode != 7) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            qrCodeScanActivity.postPreviewRetry();
            return;
        }
        PermissionUtils.shouldShowRequestPermissionRationale(qrCodeScanActivity, cameraPermissions);
        // Makes the next onCameraError call skip the default handling once.
        qrCodeScanActivity.permissionDenied = true;
        Toast.makeText(qrCodeScanActivity, "在设置-应用-示例App-权限中开启相机权限,以正常使用示例App该功能", Toast.LENGTH_SHORT).show();
        qrCodeScanActivity.finish();
    }
}
