/*
 * Holds a template render that waits on a permission result; the fragment is held weakly, so a()
 * does nothing once it is gone.
 */
package com.torvilia.xretail.store.invitation

import com.google.gson.JsonElement
import java.lang.ref.WeakReference

internal class SharePermissionRequest(target: StoreInvitationPromoteFragment, private val templateName: String, private val templateData: JsonElement) : permissions.dispatcher.a_2 {

    private val targetRef = WeakReference(target)

    override fun a() {
        val target = targetRef.get() ?: return
        target.renderTemplate(templateName, templateData)
    }

}
