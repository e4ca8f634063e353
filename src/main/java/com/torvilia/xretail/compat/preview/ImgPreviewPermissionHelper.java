package com.torvilia.xretail.compat.preview;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Asks for the storage permission before ImgPreviewActivity saves the current picture. After a
 * denial the activity shows its rationale, or its hint when the user asked not to be asked again.
 */
final class ImgPreviewPermissionHelper {
    private static final int REQUEST_SAVE_IMAGE = 5;
    private static final String[] PERMISSION_SAVE_IMAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ImgPreviewPermissionHelper() {
    }

    static void saveImageWithPermissionCheck(@NonNull ImgPreviewActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_SAVE_IMAGE)) {
            activity.saveCurrentImage();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSION_SAVE_IMAGE, REQUEST_SAVE_IMAGE);
        }
    }

    static void onRequestPermissionsResult(@NonNull ImgPreviewActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_SAVE_IMAGE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.saveCurrentImage();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PERMISSION_SAVE_IMAGE)) {
            activity.showStoragePermissionHint();
        } else {
            activity.showStoragePermissionRationale();
        }
    }
}
