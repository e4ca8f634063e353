/*
 * Holds one process-wide mutable flag, exposed to Java as a static field.
 */
package com.torvilia.xretail.sdk.hbscene

object PriceSwitchState {
    @JvmField
    var guideShown: Boolean = false
}
