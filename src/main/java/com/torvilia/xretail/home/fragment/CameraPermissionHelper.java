/*
 * Checks the camera permission for a venue fragment and either opens the camera at once or asks
 * the system for it with request code 0. The fragment is expected to pass its permission result on
 * to handleCameraPermissionResult. That method opens the camera when the permission is granted and
 * shows a permission-denied toast when it is refused.
 */
package com.torvilia.xretail.home.fragment;

import androidx.annotation.NonNull;

import com.torvilia.xretail.sdk.R;
import com.valsaro.minebex.utils.ToastUtils;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA"};

    CameraPermissionHelper() {
    }

    static void requestCameraPermission(@NonNull HomeVenueFragment homeVenueFragment) {
        if (PermissionUtils.hasSelfPermissions(homeVenueFragment.requireActivity(), CAMERA_PERMISSIONS)) {
            homeVenueFragment.openCamera();
        } else {
            // Request code 0 must match the check in handleCameraPermissionResult, since the
            // answer comes back later through the fragment.
            homeVenueFragment.requestPermissions(CAMERA_PERMISSIONS, 0);
        }
    }

    static void handleCameraPermissionResult(@NonNull HomeVenueFragment homeVenueFragment, int requestCode, int[] grantResults) {
        // Results carrying any other request code are ignored here.
        if (requestCode == 0) {
            if (!PermissionUtils.verifyPermissions(grantResults)) {
                // The rationale and no-rationale paths act the same way: with an activity attached
                // they show the denied toast, and without one they return silently.
                if (PermissionUtils.shouldShowRequestPermissionRationale(homeVenueFragment, CAMERA_PERMISSIONS)) {
                    if (homeVenueFragment.getActivity() != null) {
                        ToastUtils.showPermissionDenied(homeVenueFragment.getActivity(), R.string.string_permission_camera, false, null);
                        return;
                    }
                    return;
                } else if (homeVenueFragment.getActivity() != null) {
                    ToastUtils.showPermissionDenied(homeVenueFragment.getActivity(), R.string.string_permission_camera, false, null);
                    return;
                } else {
                    return;
                }
            }
            homeVenueFragment.openCamera();
        }
    }
}
