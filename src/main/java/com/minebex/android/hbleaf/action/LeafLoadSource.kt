/*
 * Leaf action whose load parameters come as a ToastEvent.
 */
package com.minebex.android.hbleaf.action

import com.minebex.android.hbleaf.event.ToastEvent

interface LeafLoadSource :LeafAction{
     fun getLoadParams(): ToastEvent
}
