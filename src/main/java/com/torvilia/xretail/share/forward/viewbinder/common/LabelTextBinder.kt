/*
 * Shows the first string in the wrapped view when it is a TextView; an empty list or another view
 * type changes nothing.
 */
package com.torvilia.xretail.share.forward.viewbinder.common

import android.view.View
import android.widget.TextView

class LabelTextBinder(root: View) : BaseBinder(root) {
    override fun bind(info: List<String>) {
        if (info.isEmpty()) {
            return
        }
        (view as? TextView)?.text = info.getOrElse(0) { "" }
    }

    companion object
}
