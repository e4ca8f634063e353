/*
 * Builds the list row for a plant cursive card: the constructor inflates
 * brand_material_plant_cursive_item against the parent without attaching it, and the fields look
 * up the row's views once per holder. The nested listener keeps one MaterialModel.PlantCursive and
 * its holder, so a click routes to that item's target using the holder's context.
 */
package com.torvilia.xretail.brand.material.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.minebex.android.hbleaf.view.HBLeafIconView
import com.minebex.android.hbleaf.view.HBLeafTextView
import com.torvilia.xretail.biz.card.holder.BizBaseCardRecyclerHolder
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.material.model.MaterialModel
import com.torvilia.xretail.sdk.navigation.UrlRouter

/**
 * @Description 种草图片
 */
class PlantCursiveVH(private val context: Context?, parent: ViewGroup?) :
    BizBaseCardRecyclerHolder<MaterialModel.PlantCursive>(
        LayoutInflater.from(context).inflate(
            R.layout.brand_material_plant_cursive_item,
            parent,
            false
        )
    ) {

    /**
     * The three icon views are found as View and then cast, so a layout whose view under that id
     * is not an HBLeafIconView throws ClassCastException when the holder is built.
     */
    val avatarView = itemView.findViewById<View>(R.id.plant_avatar) as HBLeafIconView
    val nickView = itemView.findViewById<HBLeafTextView>(R.id.plant_nick)
    val tagView = itemView.findViewById<View>(R.id.plant_tag) as HBLeafIconView
    val imgView = itemView.findViewById<View>(R.id.plant_img) as HBLeafIconView
    val titleView = itemView.findViewById<HBLeafTextView>(R.id.plant_title)
    val descView = itemView.findViewById<HBLeafTextView>(R.id.plant_desc)
    val lookButton = itemView.findViewById<HBLeafTextView>(R.id.look_button)

    class PlantCursiveClickListener(
        private val cursive: MaterialModel.PlantCursive,
        private val viewHolder: PlantCursiveVH
    ): View.OnClickListener {

        override fun onClick(view: View?) {
            // Opens the target with no extra parameters and ignores the clicked view, so one
            // listener can sit on any view of the row.
            UrlRouter.openWithoutParams(cursive.target, viewHolder.context)
        }

    }
}
