/*
 * Gates the profile screen's image actions behind runtime permissions: storage for the avatar and
 * QR dialogs, and camera for taking a photo. Request codes 1 (avatar storage), 2 (camera) and 3
 * (QR storage) tie each request to a branch of handlePermissionResult, which the activity calls
 * from onRequestPermissionsResult. When permission is already held, the matching activity action
 * runs at once. For the camera, a pending callback keeps the activity's request code until the
 * result arrives.
 */
package com.torvilia.xretail.member.setting.selfinfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.torvilia.xretail.member.R;
import com.valsaro.minebex.utils.ToastUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.a_2;

/**
 * 采用PermissionsDispatcher处理权限申请适配
 */
final class SelfInfoPermissions {
    /**
     * Avatar and QR ask for the same storage permissions but use different request codes, so a
     * grant opens the right dialog.
     */
    private static final String[] avatarPermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    private static final String[] qrCodePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Set only when a camera request is actually issued, and cleared after the camera result, so a
     * newer camera request replaces an older pending one.
     */
    @Nullable
    private static a_2 pendingCameraCallback;

    // region Request Start
    // region Avatar
    static void requestAvatarPermission(@NonNull SelfInfoActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, avatarPermissions)) {
            ActivityCompat.requestPermissions(target, avatarPermissions, 1);
        } else {
            target.showAvatarDialog();
        }
    }

    // endregion

    // region QRCode
    static void requestQrCodePermission(@NonNull SelfInfoActivity target) {
        if (!PermissionUtils.hasSelfPermissions(target, qrCodePermissions)) {
            ActivityCompat.requestPermissions(target, qrCodePermissions, 3);
        } else {
            target.showQrCodeDialog();
        }
    }

    // endregion

    // region Camera
    static void requestCameraPermission(@NonNull SelfInfoActivity target, final int requestCode) {
        if (!PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            // Keeps the activity's request code so that, after a grant, the camera opens for the
            // same avatar or QR flow.
            pendingCameraCallback = new CameraPermissionCallback(target, requestCode);
            ActivityCompat.requestPermissions(target, cameraPermissions, 2);
        } else {
            target.launchCamera(requestCode);
        }
    }

    // endregion
    // endregion Request End

    // region Permission Result
    static void handlePermissionResult(@NonNull SelfInfoActivity target, int requestCode, int[] grantResults) {
        // These cases must match the request codes used by the three request methods.
        switch (requestCode) {
            case 1:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAvatarDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, avatarPermissions)) {
                    target.showStoragePermissionDenied();
                } else {
                    target.showStoragePermissionRationale();
                }
                break;
            case 2:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    a_2 callback = pendingCameraCallback;
                    if (callback != null) {
                        callback.a();
                    }
                } else {
                    // A denied camera request always shows the camera-permission toast, whatever
                    // the rationale check returns.
                    PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions);
                    ToastUtils.show(target, R.string.string_permission_camera, false, null);
                }

                // Cleared after both a grant and a denial, so the callback is used at most once.
                pendingCameraCallback = null;
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showQrCodeDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, qrCodePermissions)) {
                    target.showStoragePermissionDenied();
                } else {
                    target.showStoragePermissionRationale();
                }
                break;
        }
    }

    // endregion

    static final class CameraPermissionCallback implements a_2 {

        /**
         * A weak reference, so the static pending callback does not keep the activity alive; if
         * the activity is gone, a() does nothing.
         */
        private final WeakReference<SelfInfoActivity> activityRef;

        private final int requestCode;

        private CameraPermissionCallback(@NonNull SelfInfoActivity target, int requestCode) {
            this.activityRef = new WeakReference<>(target);
            this.requestCode = requestCode;
        }

        @Override
        public void a() {
            SelfInfoActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.launchCamera(requestCode);
        }
    }
}
