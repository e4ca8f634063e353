/*
 * Runs the camera permission flow for a BaseWebViewFragment. requestCamera opens the camera at
 * once when the permission is already held, and otherwise requests it with request code 0.
 * handleCameraResult takes the request code and grant results from that request: it opens the
 * camera on a grant and shows a toast on a denial.
 */
package com.torvilia.xretail.sdk.fragment;

import android.Manifest;

import androidx.annotation.NonNull;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.utils.ToastUtils;
import permissions.dispatcher.PermissionUtils;

/**
 * CameraPermissionHelper：处理 Camera 权限流程
 */
final class CameraPermissionHelper {

    private static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};

    static void requestCamera(@NonNull BaseWebViewFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), CAMERA_PERMISSIONS)) {
            fragment.launchCamera();
        } else {
            fragment.requestPermissions(CAMERA_PERMISSIONS, 0);
        }
    }

    static void handleCameraResult(@NonNull BaseWebViewFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so this value must match the code used
        // in requestCamera.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.launchCamera();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS)) {
                if (fragment.getActivity() != null) {
                    ToastUtils.show(fragment.getActivity(), R.string.string_permission_camera, false, null);
                }// permission is denied
            } else {
                if (fragment.getActivity() != null) {
                    ToastUtils.show(fragment.getActivity(), R.string.string_permission_camera, false, null);
                }// permission is denied (and never ask again is  checked)
            }
        }
    }

}
