/*
 * Callback interface that receives a boolean each time it changes.
 */
package com.torvilia.xretail.sdk.priceswitch

interface BooleanCallback {
    fun onChanged(value: Boolean)
}
