/*
 * Defers a camera launch until permission is granted, holding the activity weakly and skipping the
 * launch if the activity is gone.
 */
package com.torvilia.xretail.store.setting

import java.lang.ref.WeakReference

import permissions.dispatcher.GrantableRequest

internal class CameraPermissionRequest(
    context: StoreSettingActivity,
    private val requestCode: Int
) : GrantableRequest {
    private val targetRef = WeakReference(context)

    override fun a() {
        val target = targetRef.get() ?: return
        target.launchCamera(requestCode)
    }
}
