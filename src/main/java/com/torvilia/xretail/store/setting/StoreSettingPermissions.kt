/*
 * Extension functions on StoreSettingActivity put the avatar, QR code and store background pickers
 * and the camera behind runtime permissions. Each start function opens its target directly when
 * the permissions are already held, and otherwise asks the system using its own request code.
 * handlePermissionsResult has to be fed from the activity's permission-result callback, and it
 * routes by that code. The camera flow saves a CameraPermissionRequest in a file-level variable
 * and runs it on grant. That variable is shared by every activity instance and is cleared after
 * each camera result.
 */
package com.torvilia.xretail.store.setting

import android.Manifest

import androidx.core.app.ActivityCompat

import com.torvilia.xretail.store.R
import com.valsaro.minebex.utils.ToastUtils

import permissions.dispatcher.GrantableRequest
import permissions.dispatcher.PermissionUtils

// Request codes passed to ActivityCompat.requestPermissions
private const val REQUEST_AVATAR_PER = 2
/**
 * These codes must stay distinct, because handlePermissionsResult tells the four flows apart only
 * by them.
 */
private const val REQUEST_CAMERA_PER = 3
private const val REQUEST_QR_CODE_PER = 4
private const val REQUEST_STOREBG_PER = 5

/**
 * The avatar, QR code and store background flows ask for the same read and write storage pair, and
 * each array is spread with * into the vararg PermissionUtils calls.
 */
private val avatarPermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private val cameraPermissions = arrayOf(
    Manifest.permission.CAMERA
)

private val qrCodePermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

private val storeBgPermissions = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE
)

// Camera launch waiting for the permission result
private var pendingCameraRequest: GrantableRequest? = null

internal fun StoreSettingActivity.startAvatarPick() {
    if (PermissionUtils.hasSelfPermissions(this, *avatarPermissions)) {
        showAvatarPicker()
        return
    }
    ActivityCompat.requestPermissions(this, avatarPermissions, REQUEST_AVATAR_PER)
}

internal fun StoreSettingActivity.startQrCodePick() {
    if (PermissionUtils.hasSelfPermissions(this, *qrCodePermissions)) {
        showQrCodePicker()
        return
    }
    ActivityCompat.requestPermissions(this, qrCodePermissions, REQUEST_QR_CODE_PER)
}

internal fun StoreSettingActivity.startStoreBgPick() {
    if (PermissionUtils.hasSelfPermissions(this, *storeBgPermissions)) {
        showBackgroundPicker()
        return
    }
    ActivityCompat.requestPermissions(this, storeBgPermissions, REQUEST_STOREBG_PER)
}

/**
 * Unlike the pickers, this path stores the request code in pendingCameraRequest so the result
 * handler can launch with it. A second call before the result arrives replaces the earlier pending
 * request.
 */
internal fun StoreSettingActivity.startCamera(requestCode: Int) {
    if (PermissionUtils.hasSelfPermissions(this, *cameraPermissions)) {
        launchCamera(requestCode)
        return
    }
    pendingCameraRequest = CameraPermissionRequest(this, requestCode)
    ActivityCompat.requestPermissions(this, cameraPermissions, REQUEST_CAMERA_PER)
}

/**
 * A request code that matches none of the four branches falls through the when and has no effect.
 */
internal fun StoreSettingActivity.handlePermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_AVATAR_PER -> {
            // Every entry in grantResults must be granted for the picker to open.
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showAvatarPicker()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *avatarPermissions)) {
                requestStoragePermission()
            } else {
                requestStoragePermissionRetry()
            }
        }
        REQUEST_CAMERA_PER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // If no request was stored, nothing launches; the stored request itself also does
                // nothing if its activity has been collected.
                pendingCameraRequest?.a()
            } else {
                PermissionUtils.shouldShowRequestPermissionRationale(this, *cameraPermissions)
                ToastUtils.showToast(this, R.string.string_permission_camera)
            }
            // The pending request is cleared on both grant and denial, so a later result cannot
            // rerun a stale launch.
            pendingCameraRequest = null
        }
        // Same grant, rationale and retry sequence as the avatar flow, ending in the QR code
        // picker.
        REQUEST_QR_CODE_PER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showQrCodePicker()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *qrCodePermissions)) {
                requestStoragePermission()
            } else {
                requestStoragePermissionRetry()
            }
        }
        // Same sequence again, ending in the background picker.
        REQUEST_STOREBG_PER -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                showBackgroundPicker()
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *storeBgPermissions)) {
                requestStoragePermission()
            } else {
                requestStoragePermissionRetry()
            }
        }
    }
}
