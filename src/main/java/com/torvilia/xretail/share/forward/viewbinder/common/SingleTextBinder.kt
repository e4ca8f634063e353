/*
 * Copies the first string into the wrapped view when that view is a TextView; otherwise, or for an
 * empty list, nothing changes.
 */
package com.torvilia.xretail.share.forward.viewbinder.common

import android.view.View
import android.widget.TextView

class SingleTextBinder(root: View) : BaseBinder(root) {
    override fun bind(info: List<String>) {
        if (info.isEmpty()) {
            return
        }
        (view as? TextView)?.text = info.getOrElse(0) { "" }
    }

    companion object
}
