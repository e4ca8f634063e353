/*
 * Binds a two-column product card by handing one model to a set of child holders. Property
 * initializers build the shadow, title, take-price, price, tags, brand, promotion and pre-price
 * holders over views inside the same item view. The init block then runs ButterKnife to fill the
 * image fields. bindData gives the model to each child, passing takePriceStyle to the take-price
 * and price holders, loads the images, and sets the click target. onChanged from BooleanCallback
 * updates takePriceStyle, and the new value takes effect on the next bindData.
 */
package com.torvilia.xretail.biz.holder.row2

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.biz.R
import com.torvilia.xretail.biz.holder.BaseBizVH
import com.torvilia.xretail.biz.model.CommonBizBean
import com.torvilia.xretail.biz.model.base.ItemDisplayInfo
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.model.BaseIcon
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.SquareRoundImageView
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.imageloader.ImageRequest

/**
 * 商品展示逻辑
 */
open class Row2ItemVH private constructor(view: View, context: Context) : BaseBizVH(view, context),BooleanCallback {

    @BindView(R.id.img)
    lateinit var mImg: SquareRoundImageView

    @BindView(R.id.top_icon)
    lateinit var mActivityIcon: ImageView

    /**
     * Every child holder wraps the same root view and finds its own sub-views inside it.
     */
    private val shadowVH = Row2ItemShadowVH.create(context, view)
    private val titleVH = Row2ItemTitleVH.create(context, view)
    private val takePriceVH = Row2ItemTakePriceVHKt(view.findViewById(R.id.xretail_biz_recycler_item_row2_item_take_price),context)
    private val priceVH = Row2ItemPriceVH.create(context, view)
    private val tagsVH = Row2ItemTagsVH.create(context, view)
    lateinit var brandVH:Row2ItemBrandVH
    private val promotionVH = Row2ItemPromotionVH.create(context, view)
    private val prePriceVH = Row2ItemPrePriceVHkt(view.findViewById(R.id.xretail_biz_recycler_item_row2_item_pre_price), context)

    init {
        brandVH = Row2ItemBrandVH.create(context, view)
        // This must run before bindItemImg, because mImg and mActivityIcon are lateinit and are
        // only filled by this call.
        ButterKnife.bind(this, view)
    }

    /**
     * Final, so subclasses of this open class keep this order of child binding.
     */
    final override  fun bindData(baseModel: CommonBizBean?, position: Int) {
        // A model that is not an ItemDisplayInfo returns before any child is bound, so the
        // children keep whatever they showed last.
        val bean = baseModel as? ItemDisplayInfo ?: return
        shadowVH.bindData(baseModel, position)
        titleVH.bindData(baseModel, position)
        // The current flag is passed explicitly because the take-price child only picks it up
        // through bindWithSelection.
        takePriceVH.bindWithSelection(baseModel, position,takePriceStyle)
        priceVH.bindDataWithStyle(baseModel, position,takePriceStyle)
        promotionVH.bindData(baseModel, position)
        tagsVH.bindData(baseModel, position)
        brandVH.bindData(baseModel, position)
        prePriceVH.bindData(baseModel,position)
        bindItemImg(bean)
        //点击跳转链接
        itemView.setOnClickListener {
            UrlRouter.openWithoutParams(bean.target,context)
        }
    }

    /**
     * 商品图片
     */
    private fun bindItemImg(bean: ItemDisplayInfo) {
        // The image view is hidden when img is null, and no load is started in that case.
        ViewHelper.setVisible(mImg, bean.img != null)
        bean.img?.let {
            val request: ImageRequest = ImageLoader.with(context).load(bean.img)
            request.displayMode = 4
            request.into(mImg)
        }
        val activityIcon: BaseIcon? = bean.activityIcon
        // The icon is shown only when both sizes are positive and the url is non-empty. For
        // example, width 40 with height 0 hides it.
        if (activityIcon != null && activityIcon.height > 0 && activityIcon.width > 0 && !TextUtils.isEmpty(activityIcon.url)) {
            mActivityIcon.visibility = View.VISIBLE
            // The view is sized from the icon's own width and height before the image loads.
            ViewHelper.setSize(mActivityIcon, activityIcon.width, activityIcon.height)
            val request: ImageRequest = ImageLoader.with(context).load(activityIcon.url)
            request.overrideSize = Int.MIN_VALUE
            request.into(mActivityIcon)
        } else {
            mActivityIcon.visibility = View.GONE
        }
    }

    companion object {
        @JvmStatic
        fun create(context: Context, group: ViewGroup): RecyclerView.ViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.xretail_biz_recycler_item_row2_item, group, false)
            return Row2ItemVH(itemView, context)
        }
    }

    /**
     * Only the flag is stored here; the card shows the new style after it is bound again.
     */
    final override fun onChanged(value: Boolean) {
        takePriceStyle = value
    }
}
