/*
 * Acts as the deferred action run once storage permission is granted, reopening the album list
 * with the saved video flag. It holds the activity weakly so a pending request does not keep it
 * alive, and it does nothing once the activity has been collected.
 */
package com.valsaro.minebex.media.select

import java.lang.ref.WeakReference
import permissions.dispatcher.a_2

internal class OpenListPermissionCallback(target: MediaSelectActivity, private val selectVideo: Boolean) : a_2 {
    private val weakTarget: WeakReference<MediaSelectActivity>

    init {
        weakTarget = WeakReference(target)
    }

    override fun a() {
        val mediaSelectActivity = weakTarget.get() ?: return
        mediaSelectActivity.showAlbumList(selectVideo)
    }
}
