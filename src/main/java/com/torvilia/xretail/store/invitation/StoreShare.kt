package com.torvilia.xretail.store.invitation

import android.Manifest
import com.google.gson.JsonElement
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

// Render waiting for the storage permission result
private var pendingShareRequest: SharePermissionRequest? = null

/**
 * Renders the template right away when storage permissions are held, otherwise requests them.
 */
internal fun StoreInvitationPromoteFragment.startShare(templateName: String, templateData: JsonElement) {
    // requireActivity throws if the fragment is no longer attached when this runs.
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *storagePermissions)) {
        renderTemplate(templateName, templateData)
    } else {
        pendingShareRequest = SharePermissionRequest(this, templateName, templateData)
        // Request code 1 identifies this storage request in the permission result.
        requestPermissions(storagePermissions, 1)
    }
}

/**
 * Renders the template that waited for the storage permissions once they are granted; the wait
 * ends on a denial too.
 */
internal fun StoreInvitationPromoteFragment.handleSharePermissionsResult(requestCode: Int, grantResults: IntArray) {
    if (requestCode == 1) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            pendingShareRequest?.a()
        }
        pendingShareRequest = null
    }
}
