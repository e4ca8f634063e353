/*
 * Saves the poster bitmap to the album only once the write-storage permission is held.
 * shareWithPermission saves at once when the permission is granted; otherwise it stores a weak
 * callback in a static field and requests the permission with request code 0. The activity must
 * forward its permission result to onPermissionResult, which runs the stored callback on a grant
 * or shows a toast on a denial, then clears it.
 */
package com.torvilia.xretail.member.poster;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.member.R;
import com.valsaro.minebex.utils.ToastUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.a_2;

/**
 * Checks the storage permission before handing the poster bitmap to
 * {@link MinePosterShareActivity}.
 */
final class PosterSharePermissions {

    private static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds at most one deferred save, so a new request replaces any earlier pending one.
     */
    private static a_2 pendingCallback;

    /**
     * If the storage permission is already granted, hands {@code bitmap} to
     * the activity immediately; otherwise defers it via a permission
     * request.
     */
    static void shareWithPermission(@NonNull MinePosterShareActivity activity, Bitmap bitmap) {
        if (PermissionUtils.hasSelfPermissions((Context) activity, permissions)) {
            activity.saveBitmapToAlbum(bitmap);
        } else {
            pendingCallback = new WeakShareCallback(activity, bitmap);
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void onPermissionResult(@NonNull MinePosterShareActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                if (pendingCallback != null) {
                    pendingCallback.a();
                }
            } else {
                PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions);
                ToastUtils.show(activity, R.string.string_permission_external_storage, false, null);
            }
            // Cleared whether the permission was granted or denied, so a later result cannot
            // replay the same save.
            pendingCallback = null;
        }
    }

    private static final class WeakShareCallback implements a_2 {
        private final Bitmap bitmap;
        /**
         * The activity is held weakly so the static pending callback does not keep a destroyed
         * activity alive; if it is gone when the grant arrives, the save is skipped.
         */
        private final WeakReference<MinePosterShareActivity> activityRef;

        private WeakShareCallback(@NonNull MinePosterShareActivity target, Bitmap bitmap) {
            this.activityRef = new WeakReference<>(target);
            this.bitmap = bitmap;
        }

        @Override
        public final void a() {
            MinePosterShareActivity activity = activityRef.get();
            if (activity == null) return;
            activity.saveBitmapToAlbum(bitmap);
        }
    }
}
