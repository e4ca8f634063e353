package com.torvilia.xretail.store.invitation

import android.Manifest
import com.google.gson.JsonElement
import permissions.dispatcher.PermissionUtils

private val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * Renders the template right away when storage permissions are held, otherwise requests them.
 */
internal fun StoreInvitationPromoteFragment.startShare(templateName: String, templateData: JsonElement) {
    // requireActivity throws if the fragment is no longer attached when this runs.
    val context = requireActivity()
    if (PermissionUtils.hasSelfPermissions(context, *storagePermissions)) {
        renderTemplate(templateName, templateData)
    } else {
        val request = SharePermissionRequest(this, templateName, templateData)
        // Request code 1 identifies this storage request in the permission result.
        requestPermissions(storagePermissions, 1)
    }
}
