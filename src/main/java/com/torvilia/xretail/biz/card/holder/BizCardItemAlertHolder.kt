/*
 * Holds an alert card row and exposes its root view as alertText when that view is an
 * HBLeafTextView.
 */
package com.torvilia.xretail.biz.card.holder

import android.view.View

import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.model.BizCardModel

class BizCardItemAlertHolder(private val view: View) : BizBaseCardRecyclerHolder<BizCardModel>(view) {
    val alertText = view as? HBLeafTextView

}
