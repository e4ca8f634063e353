/*
 * Holds one picture of the brand area in a RecyclerView row. ButterKnife fills the image field
 * from the item view during construction, so the field is ready right after creation.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.torvilia.xretail.brand.R2
import butterknife.ButterKnife

/**
 * 所有图片中的笔记内容
 */
class NormalAllBrandAreaPicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    @BindView(R2.id.brand_area_pic_img)
    lateinit var mRoundedImageView: ImageView
    init {
        ButterKnife.bind(this, itemView)
    }

    companion object
}
