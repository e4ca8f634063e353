/*
 * Runs the storage-permission check for ImgPreviewFragment along two paths that differ only in
 * which granted callback they reach: requestStoragePermission uses request code 4 and
 * onStorageGranted, while requestStoragePermissionAlt uses code 3 and onStorageGrantedAlt. If the
 * permission is already held, the callback runs at once. Otherwise the fragment issues a request,
 * and its result must be passed to onStoragePermissionResult, which routes by the same request
 * code.
 */
package com.torvilia.xretail.compat.preview;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class PreviewPermissions {

    private static final String[] STORAGE_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] STORAGE_PERMISSION_COPY = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    static void requestStoragePermission(@NonNull ImgPreviewFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), STORAGE_PERMISSION_COPY)) {
            fragment.onStorageGranted();
        } else {
            fragment.requestPermissions(STORAGE_PERMISSION_COPY, 4);
        }
    }

    static void requestStoragePermissionAlt(@NonNull ImgPreviewFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.requireActivity(), STORAGE_PERMISSION)) {
            fragment.onStorageGrantedAlt();
        } else {
            fragment.requestPermissions(STORAGE_PERMISSION, 3);
        }
    }

    /**
     * 统一处理 ImgPreviewFragment 中各请求码的权限结果。
     */
    static void onStoragePermissionResult(@NonNull ImgPreviewFragment fragment,
                                          int requestCode,
                                          int[] grantResults) {
        switch (requestCode) {
            case 4:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onStorageGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment,
                        STORAGE_PERMISSION_COPY)) {
                    fragment.onStorageDenied();
                } else {
                    fragment.showStorageRationale();
                }
                break;
            case 3:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onStorageGrantedAlt();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment,
                        STORAGE_PERMISSION)) {
                    fragment.onStorageDenied();
                } else {
                    fragment.showStorageRationale();
                }
                break;
            // Request codes other than 3 and 4 are ignored, so the fragment can pass every
            // permission result here.
            default:
                break;
        }
    }
}
