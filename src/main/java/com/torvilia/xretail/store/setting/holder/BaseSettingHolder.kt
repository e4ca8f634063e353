/*
 * Base view holder for store setting rows: each subclass binds a StoreSetting, and any row can set
 * its bottom margin.
 */
package com.torvilia.xretail.store.setting.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.store.setting.model.StoreSetting
import com.valsaro.minebex.utils.DensityUtils

abstract class BaseSettingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(model: StoreSetting?)

    /**
     * Does nothing unless the item already has RecyclerView.LayoutParams; the value goes through
     * DensityUtils.dpToPx first.
     */
    fun applyBottomMargin(margin: Float) {
        val layoutPrams = itemView.layoutParams as? RecyclerView.LayoutParams
        layoutPrams?.bottomMargin = DensityUtils.dpToPx(margin)
    }
}
