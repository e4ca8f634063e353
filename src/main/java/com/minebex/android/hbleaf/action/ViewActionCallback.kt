/*
 * Receives a view together with the LeafEvent acted on it.
 */
package com.minebex.android.hbleaf.action

import android.view.View
import com.minebex.android.hbleaf.event.LeafEvent

interface ViewActionCallback {
    fun onViewAction(view: View, event: LeafEvent)
}
