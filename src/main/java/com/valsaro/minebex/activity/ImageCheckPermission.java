/*
 * Loads an image in ImageCheckActivity only after read access to external storage is granted. When
 * the permission is already held, the image loads at once. Otherwise a PendingImageCheck holding
 * the activity and path is parked in a static slot, and the system is asked under request code 2.
 * Given that code, the result handler runs the parked action on a grant or shows the storage
 * permission tip on denial, then empties the slot.
 */
package com.valsaro.minebex.activity;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.compat.R;
import com.valsaro.minebex.utils.ToastUtils;
import permissions.dispatcher.PermissionUtils;

import java.lang.ref.WeakReference;

final class ImageCheckPermission {
    /**
     * A single shared slot, so a second request made before a result arrives replaces the first
     * path.
     */
    private static permissions.dispatcher.a_2 pendingAction;
    private static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    static final class PendingImageCheck implements permissions.dispatcher.a_2 {
        /**
         * Weak, so the parked action does not keep a destroyed activity alive; a() does nothing
         * once the activity is collected.
         */
        private final WeakReference<ImageCheckActivity> activityRef;
        private final String imagePath;

        private PendingImageCheck(@NonNull ImageCheckActivity imageCheckActivity, String imagePath) {
            this.activityRef = new WeakReference<>(imageCheckActivity);
            this.imagePath = imagePath;
        }

        /**
         * Only forwards to the private constructor; the byte argument is ignored.
         */
        PendingImageCheck(ImageCheckActivity imageCheckActivity, String imagePath, byte ignored) {
            this(imageCheckActivity, imagePath);
        }

        @Override
        public final void a() {
            ImageCheckActivity imageCheckActivity = this.activityRef.get();
            if (imageCheckActivity != null) {
                imageCheckActivity.loadImage(this.imagePath);
            }
        }
    }

    static void checkImageWithPermission(@NonNull ImageCheckActivity imageCheckActivity, String imagePath) {
        if (PermissionUtils.hasSelfPermissions((Context) imageCheckActivity, storagePermissions)) {
            imageCheckActivity.loadImage(imagePath);
            return;
        }
        pendingAction = new PendingImageCheck(imageCheckActivity, imagePath, (byte) 0);
        ActivityCompat.requestPermissions(imageCheckActivity, storagePermissions, 2);
    }

    static void handleReadPermissionResult(@NonNull ImageCheckActivity imageCheckActivity, int requestCode, int[] grantResults) {
        if (requestCode != 2) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            if (pendingAction != null) {
                pendingAction.a();
            }
        } else {
            PermissionUtils.shouldShowRequestPermissionRationale(imageCheckActivity, storagePermissions);
            ToastUtils.showPermissionTip(imageCheckActivity, R.string.string_permission_external_storage, true, null);
        }
        pendingAction = null;
    }
}
