/*
 * Inflates the member protocol layout into this LinearLayout, exposes its checkbox and protocol
 * text view, and has LoginHelper fill in the protocol text once at construction.
 */
package com.torvilia.xretail.member.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.torvilia.xretail.member.R
import com.torvilia.xretail.member.util.LoginHelper

class ProtocolLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0)
    : LinearLayout(context, attrs, defStyleAttrs) {

    /**
     * Inflating with this view as root attaches the layout to it and returns the view itself, so
     * the lookups below search its children.
     */
    val itemView: View = LayoutInflater.from(context).inflate(R.layout.member_protocol_layout, this)
    @JvmField val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    val protocolText: TextView = itemView.findViewById(R.id.protocol)

    init {
        LoginHelper.setProtocolText(context, protocolText)
    }
}
