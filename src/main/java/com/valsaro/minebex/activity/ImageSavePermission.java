/*
 * Saves an image from DisplayImageActivity only after write access to external storage is granted.
 * With the permission held, the save runs at once. Otherwise a PendingImageSave holding the
 * activity and path waits in a static slot while the system is asked under request code 1. Given
 * that code, the result handler runs the waiting save on a grant or shows the storage permission
 * tip on denial, and in both cases clears the slot.
 */
package com.valsaro.minebex.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.compat.R;
import com.valsaro.minebex.utils.ToastUtils;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ImageSavePermission {
    /**
     * Holds at most one pending save; a new request made before the result arrives overwrites the
     * earlier path.
     */
    private static permissions.dispatcher.a_2 pendingAction;
    private static final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static final class PendingImageSave implements permissions.dispatcher.a_2 {
        /**
         * Weak reference, so a collected activity turns a() into a no-op instead of being kept in
         * memory.
         */
        private final WeakReference<DisplayImageActivity> activityRef;
        private final String imagePath;

        private PendingImageSave(@NonNull DisplayImageActivity displayImageActivity, String imagePath) {
            this.activityRef = new WeakReference<>(displayImageActivity);
            this.imagePath = imagePath;
        }

        PendingImageSave(DisplayImageActivity displayImageActivity, String imagePath, byte ignored) {
            this(displayImageActivity, imagePath);
        }

        @Override
        public final void a() {
            DisplayImageActivity displayImageActivity = this.activityRef.get();
            if (displayImageActivity != null) {
                displayImageActivity.saveImage(this.imagePath);
            }
        }
    }

    static void saveImageWithPermission(@NonNull DisplayImageActivity displayImageActivity, String imagePath) {
        if (PermissionUtils.hasSelfPermissions((Context) displayImageActivity, storagePermissions)) {
            displayImageActivity.saveImage(imagePath);
            return;
        }
        pendingAction = new PendingImageSave(displayImageActivity, imagePath, (byte) 0);
        ActivityCompat.requestPermissions(displayImageActivity, storagePermissions, 1);
    }

    static void handleStoragePermissionResult(@NonNull DisplayImageActivity displayImageActivity, int requestCode, int[] grantResults) {
        // Codes other than 1 leave the pending save in place for a later matching result.
        if (requestCode != 1) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingAction != null) {
                pendingAction.a();
            }
        } else {
            PermissionUtils.shouldShowRequestPermissionRationale(displayImageActivity, storagePermissions);
            ToastUtils.showPermissionTip(displayImageActivity, R.string.string_permission_external_storage, false, null);
        }
        pendingAction = null;
    }
}
