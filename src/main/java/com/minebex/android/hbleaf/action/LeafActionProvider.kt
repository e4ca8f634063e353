/*
 * Holds a single top-level LeafActionListeners read through delegate. It starts as an
 * implementation whose getters all return null, and every assignment replaces it with a forwarding
 * wrapper.
 */
package com.minebex.android.hbleaf.action

// 设置时包装传入的实现，传入 null 时各回调均返回 null
var delegate: LeafActionListeners? = object : LeafActionListeners {
    override fun getClickCallback(): ClickCallback? = null

    override fun getExposeCallback(): ExposeCallback? = null

    override fun getActionTag(): LeafActionTag? = null

    override fun getViewActionCallback(): ViewActionCallback? = null

    override fun getArgsCallback(): ArgsCallback? = null

}
    set(value) {
        // The wrapper asks the assigned object on each call, so callers get its current callbacks
        // rather than a snapshot. The initializer above does not go through this setter.
        field = object : LeafActionListeners {
            override fun getClickCallback(): ClickCallback? = value?.getClickCallback()

            override fun getExposeCallback(): ExposeCallback? = value?.getExposeCallback()

            override fun getActionTag(): LeafActionTag? = value?.getActionTag()

            override fun getViewActionCallback(): ViewActionCallback? = value?.getViewActionCallback()

            override fun getArgsCallback(): ArgsCallback? = value?.getArgsCallback()
        }
    }
