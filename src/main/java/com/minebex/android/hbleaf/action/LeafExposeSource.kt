/*
 * Leaf action whose exposure parameters come as a RequestEvent.
 */
package com.minebex.android.hbleaf.action

import com.minebex.android.hbleaf.event.RequestEvent

interface LeafExposeSource :LeafAction{
     fun getExposeParams(): RequestEvent
}
