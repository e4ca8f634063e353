/*
 * Receives any number of untyped, possibly null arguments in one call.
 */
package com.minebex.android.hbleaf.action

interface ArgsCallback {
    fun onArgs(vararg args: Any?)
}
