/*
 * Permission gate for the QR-code image actions. Each request method runs its action at once when
 * the camera or storage permissions are already held; otherwise it asks with code 0 or 1.
 * handlePermissionResult, called from the activity, maps those codes back to taking a photo or
 * opening the module's image menu, or shows a permission tip when the request is denied.
 */
package com.torvilia.xretail.share.mine;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.share.R;
import com.valsaro.minebex.utils.ToastUtils;

import permissions.dispatcher.PermissionUtils;

public final class MineSettingPermissions {

    /**
     * Both read and write storage must be held before the image menu opens.
     */
    private static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Needed before takePhoto starts the camera.
     */
    private static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };


    public static void requestStoragePermission(@NonNull MineSettingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, storagePermissions)) {
            activity.qrCodeModule.showImageMenu();
        } else {
            ActivityCompat.requestPermissions(activity, storagePermissions,
                    1);
        }
    }


    public static void requestCameraPermission(@NonNull MineSettingActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, cameraPermissions)) {
            activity.takePhoto();
        } else {
            ActivityCompat.requestPermissions(activity, cameraPermissions,
                    0);
        }
    }

    /**
     * Codes other than 0 and 1 are ignored. verifyPermissions requires each grant result to be
     * granted, so a partly granted storage request counts as denied.
     */
    static void handlePermissionResult(@NonNull MineSettingActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.takePhoto();
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale(activity, cameraPermissions);
                    ToastUtils.showPermissionTip(activity, R.string.string_permission_camera, false, null);
                }
                break;

            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.qrCodeModule.showImageMenu();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(activity,
                            storagePermissions)) {
                        ToastUtils.showPermissionTip(activity, R.string.string_permission_external_storage, false, null);
                    } else {
                        ToastUtils.showPermissionTip(activity, R.string.string_permission_external_storage, false, null);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only static helpers; no instances are created.
     */
    private MineSettingPermissions() { }
}
