/*
 * Feeds a paged RecyclerView with a mixed list, rendering BizCardModel items through the card
 * holder and MaterialModel.PlantCursive items through PlantCursiveVH. getDataItemType picks the
 * view type from the model's class, createItemViewHolder builds the matching holder, and
 * bindItemViewHolder casts both the holder and the model before filling views. onBindViewHolder
 * resets the item's top margin on every bind and then hands off to the base adapter.
 */
package com.torvilia.xretail.brand.material.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.biz.card.holder.BizCardItemHolder
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.brand.home.BrandDetailHomeActivity
import com.torvilia.xretail.brand.material.model.MaterialModel
import com.torvilia.xretail.brand.material.viewholder.PlantCursiveVH
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.utils.DensityUtils

/**
 * 通用类卡片列表数据适配器
 */

class MaterialCardAdapter(private val context: Context) : PageRecyclerViewAdapter<MineBexBaseModel>(context, arrayListOf<MineBexBaseModel>()) {
    companion object {
        const val VIEW_TYPE_CARD = 0
        const val VIEW_TYPE_PLANT_CURSIVE = 1
    }

    /**
     * Unknown view types fall back to the card holder, matching getDataItemType, which also maps
     * unrecognised models to VIEW_TYPE_CARD.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CARD -> BizCardItemHolder(context, parent)
            VIEW_TYPE_PLANT_CURSIVE -> PlantCursiveVH(context, parent)
            else -> BizCardItemHolder(context, parent)
        }
    }

    /**
     * A BizCardItemHolder still gets bind called with null when its model is not a BizCardModel,
     * while a PlantCursiveVH is left untouched when its model is not a PlantCursive.
     */
    override fun bindItemViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as? BizCardItemHolder)?.let {
            it.bind(dataList[position] as? BizCardModel, position)
        }
        (viewHolder as? PlantCursiveVH)?.let {
            val data = dataList[position] as? MaterialModel.PlantCursive
            data?.let { model ->
                it.avatarView.model = model.avatar
                it.nickView.setModel(model.nick)
                it.tagView.model = model.labelIcon
                it.imgView.model = model.img
                it.descView.setModel(model.content)
                it.titleView.setModel(model.title)
                it.lookButton.setModel(model.lookButton)

                // Each bind sets a new listener holding this model and holder, so a recycled view
                // does not keep the click target of an earlier item.
                it.itemView.setOnClickListener(PlantCursiveVH.PlantCursiveClickListener(model, it))
            }
        }
    }

    override fun getDataItemType(position: Int): Int {
        val model = dataList[position]
        // Any other model, such as a plain MineBexBaseModel, gets the card type, and its bind then
        // receives null.
        return when (model) {
            is BizCardModel -> VIEW_TYPE_CARD
            is MaterialModel.PlantCursive -> VIEW_TYPE_PLANT_CURSIVE
            else -> VIEW_TYPE_CARD
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Outside BrandDetailHomeActivity only position 0 gets a 10dp gap. Every other bind sets
        // the margin back to 0, because a recycled view may still carry 10dp from an earlier
        // first-row bind.
        if (context !is BrandDetailHomeActivity && position == 0) {
            setHolderTopMargin(holder, 10f)
        } else {
            setHolderTopMargin(holder, 0f)
        }
        super.onBindViewHolder(holder, position)
    }

    private fun setHolderTopMargin(holder: RecyclerView.ViewHolder, margin: Float) {
        (holder.itemView.layoutParams as? RecyclerView.LayoutParams)?.topMargin = DensityUtils.dp2px(margin)
    }
}
