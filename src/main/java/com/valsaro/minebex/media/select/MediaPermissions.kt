/*
 * Gates two MediaSelectActivity actions behind runtime permissions: opening the album list needs
 * storage read and write, and starting the camera needs camera access. Each entry point runs its
 * action at once when all of its permissions are already held. Otherwise it requests them under
 * its own request code. The activity must forward its permission result to
 * onRequestPermissionsResult, which matches the code and either runs the deferred action or shows
 * a denial toast.
 */
package com.valsaro.minebex.media.select

import androidx.core.app.ActivityCompat
import com.torvilia.xretail.compat.R
import com.valsaro.minebex.utils.ToastUtils
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.a_2

private val REQUEST_OPEN_LIST_WITH_PERMISSION_CHECK = 5
private val REQUEST_START_CAMERA_WITH_PERMISSION_CHECK = 6
private val PERMISSION_OPENLIST = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
private val PERMISSION_STARTCAMERA = arrayOf("android.permission.CAMERA")
/**
 * Carries the album request's selectVideo choice across the permission dialog. The camera path
 * keeps no state, so only the list request sets this.
 */
private var PERMISSION_PENDING_CALLBACK: a_2? = null

fun MediaSelectActivity.startCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_STARTCAMERA)) {
        launchCamera()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_STARTCAMERA, REQUEST_START_CAMERA_WITH_PERMISSION_CHECK)
    }
}

fun MediaSelectActivity.openListWithPermissionCheck(selectVideo: Boolean) {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENLIST)) {
        showAlbumList(selectVideo)
    } else {
        // Set before the request so the grant branch can replay showAlbumList with the same flag.
        PERMISSION_PENDING_CALLBACK = OpenListPermissionCallback(this, selectVideo)
        ActivityCompat.requestPermissions(this, PERMISSION_OPENLIST, REQUEST_OPEN_LIST_WITH_PERMISSION_CHECK)
    }
}

/**
 * Codes other than 5 and 6 fall through to Unit, so results for other requests pass through
 * untouched.
 */
fun MediaSelectActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) = when (requestCode) {
    REQUEST_OPEN_LIST_WITH_PERMISSION_CHECK -> {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            PERMISSION_PENDING_CALLBACK?.a()
        } else {
            PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENLIST)
            ToastUtils.showToast(this, R.string.string_permission_external_storage, true)
        }
        // Cleared after both grant and denial, so a later grant cannot replay an earlier list
        // request.
        PERMISSION_PENDING_CALLBACK = null
    }
    // On a grant, the camera branch calls launchCamera directly, because it has no deferred
    // callback.
    REQUEST_START_CAMERA_WITH_PERMISSION_CHECK -> if (PermissionUtils.verifyPermissions(*grantResults)) {
        launchCamera()
    } else {
        PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_STARTCAMERA)
        ToastUtils.showToast(this, R.string.string_permission_camera)
    }
    else -> Unit
}
