/*
 * Inflates one filter tab item and builds three rounded, solid-colour backgrounds for it. Clicks
 * go through FilterItemClickListener, which holds the tab model and position it was created with
 * and passes them to the FilterItemCallback set on the holder.
 */
package com.torvilia.xretail.material.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.material.model.MaterialSecTabModel
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.store.R
import com.valsaro.minebex.utils.DensityUtils

class MaterialFilterViewHolder(private val context: Context, parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.material_tab_filter_module_item, parent, false)) {
    val filterItem = itemView.findViewById<AdvancedTextView>(R.id.filter_item)

    /**
     * Read at click time, not when the click listener is created, so a callback set later still
     * takes effect; while null, clicks do nothing.
     */
    var listener: FilterItemCallback? = null

    val whiteBackground = GradientDrawable()
    val redBackground = GradientDrawable()
    val greyBackground = GradientDrawable()

    init {
        val radius = DensityUtils.dpToPx(15f).toFloat()
        // GradientDrawable takes eight values, an x and y radius for each of the four corners, so
        // every corner gets the same 15dp curve.
        val array = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        whiteBackground.cornerRadii = array
        redBackground.cornerRadii = array
        greyBackground.cornerRadii = array

        // Two equal colours make the gradient a flat fill.
        whiteBackground.colors = intArrayOf(Color.WHITE, Color.WHITE)
        redBackground.colors = intArrayOf(Color.parseColor("#1AFF1940"), Color.parseColor("#1AFF1940"))
        greyBackground.colors = intArrayOf(Color.parseColor("#f2f4f6"), Color.parseColor("#f2f4f6"))
    }

    class FilterItemClickListener(val data: MaterialSecTabModel, val holder: MaterialFilterViewHolder, val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.listener?.onItemClick(v, data, position)
        }
    }
}
