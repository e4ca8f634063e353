/*
 * Gates the camera behind the CAMERA runtime permission for a MaterialWebViewFragment.
 * requestCameraPermission opens the camera at once when the permission is already held, or asks
 * for it with request code 0. The fragment's permission result is then expected to be passed to
 * handleCameraPermissionResult, which opens the camera when the permission is granted and
 * otherwise shows the camera-permission toast.
 */
package com.torvilia.xretail.material;

import android.Manifest;

import androidx.annotation.NonNull;

import com.torvilia.xretail.store.R;
import com.valsaro.minebex.utils.ToastUtils;

import permissions.dispatcher.PermissionUtils;

final class PermissionResultHandler {

    private static final String[] permissions = { Manifest.permission.CAMERA };

    static void requestCameraPermission(@NonNull MaterialWebViewFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), permissions)) {
            fragment.openCamera();
        } else {
            fragment.requestPermissions(permissions, 0);
        }
    }

    static void handleCameraPermissionResult(@NonNull MaterialWebViewFragment fragment,
                                             int requestCode, int[] grantResults) {
        // Only results for request code 0, the code used in requestCameraPermission, are handled;
        // any other code is ignored.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.openCamera();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
                // getActivity is null once the fragment is detached, so the toast is skipped in
                // that case.
                if (fragment.getActivity() != null)
                    ToastUtils.show(fragment.getActivity(), R.string.string_permission_camera, false, null);
            } else {
                if (fragment.getActivity() != null)
                    ToastUtils.show(fragment.getActivity(), R.string.string_permission_camera, false, null);
            }
        }
    }
}
