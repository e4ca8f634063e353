/*
 * Leaf action that supplies its event parameters as a LeafEvent.
 */
package com.minebex.android.hbleaf.action

import com.minebex.android.hbleaf.event.LeafEvent

interface LeafEventSource : LeafAction {
    fun getEventParams(): LeafEvent
}
