/*
 * Abstract base for binders that write a list of strings into one wrapped view and switch its
 * enabled state.
 */
package com.torvilia.xretail.share.forward.viewbinder.common

import android.view.View
import android.view.ViewGroup

abstract class BaseBinder(val view: View) {
    abstract fun bind(info: List<String>)

    open fun setEnabled(enabled: Boolean) {
        // For a ViewGroup, only direct children change; the group itself and deeper descendants
        // keep their state.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                child.isEnabled = enabled
            }
        } else {
            view.isEnabled = enabled
        }
    }
}
