/*
 * Wraps a HotProductHeader as a section whose bindData ignores its model; it reuses the inner
 * header's view, forwards clear to it, and exposes it through a plain Java field.
 */
package com.torvilia.xretail.home.widget.header

import android.content.Context
import android.view.ViewGroup

class HotProductHeaderWrapper(context: Context, group: ViewGroup) : HeaderSection<Any?>() {
    @JvmField
    val header = HotProductHeader(context, group)

    init {
        view = header.view
    }

    override fun bindData(model: Any?) {
    }

    override fun clear() {
        header.clear()
    }

    override fun onVisibilityChanged(visible: Boolean) {
    }

    override fun refresh() {
    }

    companion object
}
