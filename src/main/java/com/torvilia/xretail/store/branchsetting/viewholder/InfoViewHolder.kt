/*
 * Holds a row's root view and looks up its info text view once, at construction.
 */
package com.torvilia.xretail.store.branchsetting.viewholder

import android.view.View
import android.widget.TextView
import com.torvilia.xretail.store.R

class InfoViewHolder(val root: View) {
    val infoText: TextView = root.findViewById(R.id.tv_info)

    companion object {
    }
}
