/*
 * Leaf action whose click parameters are given as a UrlEvent.
 */
package com.minebex.android.hbleaf.action

import com.minebex.android.hbleaf.event.UrlEvent

interface LeafClickSource : LeafAction {
    fun getClickParams(): UrlEvent
}
