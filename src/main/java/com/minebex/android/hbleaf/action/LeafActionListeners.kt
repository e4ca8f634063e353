/*
 * Groups five optional callback and tag getters; each may return null when unset.
 */
package com.minebex.android.hbleaf.action

interface LeafActionListeners {

    fun getClickCallback(): ClickCallback?

    fun getExposeCallback(): ExposeCallback?

    fun getActionTag(): LeafActionTag?

    fun getViewActionCallback(): ViewActionCallback?

    fun getArgsCallback(): ArgsCallback?
}
