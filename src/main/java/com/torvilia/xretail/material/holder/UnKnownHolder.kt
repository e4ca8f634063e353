/*
 * Card holder for material feed models that only inflates its own layout and adds no views, fields
 * or binding beyond BizBaseCardRecyclerHolder.
 */
package com.torvilia.xretail.material.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.torvilia.xretail.biz.card.holder.BizBaseCardRecyclerHolder
import com.torvilia.xretail.material.model.MaterialFeedModel
import com.torvilia.xretail.store.R

class UnKnownHolder(context: Context, parent: ViewGroup) : BizBaseCardRecyclerHolder<MaterialFeedModel>(LayoutInflater.from(context).inflate(R.layout.material_unknown_layout, parent, false))
