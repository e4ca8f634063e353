/*
 * Gates opening the camera for AfterSaleApplyActivity behind the runtime CAMERA permission, using
 * request code 0. showCameraWithPermission opens the camera at once when the permission is already
 * held. Otherwise it parks the call arguments in the static pendingRequest and asks the system.
 * The activity must forward its permission result to onCameraPermissionResult, which replays the
 * parked call on grant, shows a denial tip otherwise, and then clears the slot.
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
 * AfterSaleApplyActivity 的相机动态权限处理，请求码为 0。
 */
final class AfterSaleApplyPermissions {

    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    /**
     * This is a single shared slot: a second request made before the first result arrives
     * overwrites the first, so only the latest call is replayed.
     */
    private static a_2 pendingRequest;

    static void showCameraWithPermission(@NonNull AfterSaleApplyActivity target, AppCompatActivity arrayActivity, int requestCode, int maxImageCount) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.openCamera(arrayActivity, requestCode, maxImageCount);
        } else {
            pendingRequest = new PendingApplyRequest(target, arrayActivity, requestCode, maxImageCount);
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, 0);
        }
    }

    static void onCameraPermissionResult(@NonNull AfterSaleApplyActivity target, int requestCode, int[] grantResults) {
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                a_2 req = pendingRequest;
                if (req != null) {
                    req.a();
                }
            } else {
                PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS);
                ToastUtils.showPermissionDeniedTip(target, R.string.string_permission_camera, false, null);
            }
            // The slot is cleared on both grant and denial, so a later result with code 0 finds no
            // earlier request to replay.
            pendingRequest = null;
        }
    }

    static final class PendingApplyRequest implements a_2 {

        private final WeakReference<AfterSaleApplyActivity> activityRef;
        private final AppCompatActivity hostActivity;
        private final int primaryCode;
        private final int secondaryCode;

        private PendingApplyRequest(@NonNull AfterSaleApplyActivity target, AppCompatActivity arrayActivity, int requestCode, int maxImageCount) {
            activityRef = new WeakReference<>(target);
            hostActivity = arrayActivity;
            primaryCode = requestCode;
            secondaryCode = maxImageCount;
        }

        @Override
        public final void a() {
            // The activity is held weakly; if it has been collected by the time permission is
            // granted, the replay is skipped.
            AfterSaleApplyActivity target = activityRef.get();
            if (target == null) {
                return;
            }
            target.openCamera(hostActivity, primaryCode, secondaryCode);
        }
    }
}
