/*
 * Applies the same CAMERA permission gate as the apply screen, but for AfterSaleDetailActivity,
 * with request code 1 and the static startCameraCapture as the action. When the permission is
 * missing, the arguments are parked in the static pendingRequest before the request is made.
 * onCameraPermissionResult must be called from the activity's own result callback. It runs the
 * parked capture on grant, shows the camera denial tip otherwise, and always clears the slot for
 * code 1.
 */
package com.valsaro.minebex.aftersale.activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.utils.ToastUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.a_2;

/**
 * AfterSaleDetailActivity 的相机动态权限处理，请求码为 1。
 */
final class AfterSaleDetailPermissions {

    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    private static a_2 pendingRequest;

    static void showCameraWithPermission(@NonNull AfterSaleDetailActivity target, AppCompatActivity arrayActivity, int requestCode, int maxImageCount) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            // startCameraCapture is static and launches from arrayActivity, so target is used here
            // only for the permission check.
            AfterSaleDetailActivity.startCameraCapture(arrayActivity, requestCode, maxImageCount);
        } else {
            pendingRequest = new PendingDetailRequest(target, arrayActivity, requestCode, maxImageCount);
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 1);
        }
    }

    static void onCameraPermissionResult(@NonNull AfterSaleDetailActivity target, int requestCode, int[] grantResults) {
        // Other request codes are ignored and leave the pending slot untouched.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                a_2 req = pendingRequest;
                if (req != null) {
                    req.a();
                }
            } else {
                PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS);
                ToastUtils.showPermissionDeniedTip(target, R.string.string_permission_camera, false, null);
            }
            pendingRequest = null;
        }
    }

    static final class PendingDetailRequest implements a_2 {

        private final WeakReference<AfterSaleDetailActivity> activityRef;
        private final AppCompatActivity hostActivity;
        private final int primaryCode;
        private final int secondaryCode;

        private PendingDetailRequest(@NonNull AfterSaleDetailActivity target, AppCompatActivity arrayActivity, int requestCode, int maxImageCount) {
            activityRef = new WeakReference<>(target);
            hostActivity = arrayActivity;
            primaryCode = requestCode;
            secondaryCode = maxImageCount;
        }

        @Override
        public final void a() {
            // The weak target is read only as a liveness check: the capture itself runs on
            // hostActivity, and nothing happens if the target has been collected.
            AfterSaleDetailActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            AfterSaleDetailActivity.startCameraCapture(hostActivity, primaryCode, secondaryCode);
        }
    }
}
