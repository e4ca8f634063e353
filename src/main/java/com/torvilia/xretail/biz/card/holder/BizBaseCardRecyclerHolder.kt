package com.torvilia.xretail.biz.card.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BizBaseCardRecyclerHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
