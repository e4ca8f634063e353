/*
 * Binds the store area of a brand detail page from the wrapped bean's storeArea. It sizes and
 * loads the store level icon, fills the store name, avatar and "more" text, and makes the "more"
 * text open the store's target through UrlRouter.
 */
package com.torvilia.xretail.brand.detail.contents.storearea

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent
import com.torvilia.xretail.brand.detail.contents.allPics.VHTagType
import com.torvilia.xretail.brand.detail.contents.allPics.VHTypeTag
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper

@VHTypeTag(type = VHTagType.Self)
class StoreAreaVH (context: Context, rootView: View): BaseBrandDetailProductContent(context, rootView){

    private val storeAvatarView = rootView.findViewById<ImageView>(R.id.store_avatar)
    private val storeNameView = rootView.findViewById<TextView>(R.id.store_name)

    private val moreTextView = rootView.findViewById<TextView>(R.id.store_more)
    private val storeLevelView = rootView.findViewById<ImageView>(R.id.store_level)

    override fun bindContent(bean: BrandDetailWrappedBean) {
        val data = bean.data.storeArea
        // Shows the icon at a third of its reported size using integer division, so 90x45 becomes
        // 30x15. A missing icon or dimension gives 0.
        ViewHelper.setSize(storeLevelView, data?.storeTagIcon?.width?.div(3) ?: 0, (data?.storeTagIcon?.height ?: 0) / 3)
        ViewHelper.loadImage(storeLevelView, data?.storeTagIcon?.url, context)
        ViewHelper.setText(moreTextView, data?.moreText)
        ViewHelper.setText(storeNameView, data?.storeName)
        ViewHelper.loadImage(storeAvatarView, data?.storeAvatar, context)
        // The listener is replaced on every bind and captures that bind's data, so a null
        // storeArea passes a null target.
        moreTextView.setOnClickListener{
            UrlRouter.openWithoutParams(data?.target, context)
        }
    }

}
