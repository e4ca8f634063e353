package com.torvilia.xretail.biz.card.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BizBaseCardRecyclerHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** Shows one card's data; holders that are bound another way keep this no-op. */
    open fun bind(model: T?, position: Int) {}
}
