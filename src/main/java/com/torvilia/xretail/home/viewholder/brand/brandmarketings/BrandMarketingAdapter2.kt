/*
 * Feeds a limited scroller with pages that each hold two brand items: setItems stores the list,
 * count reports how many pages it yields, and getView builds one page by inflating a container
 * plus two item views and handing each to an ItemHolder. ItemHolder looks up its child views once
 * and then fills them from one BrandItem, attaching a click that routes to the item's target.
 * Until setItems is called the list is empty and count is 0.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.model.maininfo.marketing.AnimFourBrandMarketing
import com.torvilia.xretail.home.widget.home.HomeLimitScrollerView
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.valsaro.minebex.imageloader.ImageLoader

class BrandMarketingAdapter2(private val context: Context) : HomeLimitScrollerView.LimitScrollAdapter {

    private var items: ArrayList<AnimFourBrandMarketing.BrandItem> = arrayListOf()

    fun setItems(items: ArrayList<AnimFourBrandMarketing.BrandItem>){
        this.items = items
    }

    override val count: Int get() {
        // Integer division pairs the items: 5 items give 2 pages, covering items 0 to 3.
        return items.size / 2
    }

    override fun getView(position: Int, parent: ViewGroup): View {
        // Each call inflates fresh views and creates new holders, so nothing is reused between
        // pages. Page 1 shows items[2] and items[3].
        val frame = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_anim_item, parent, false) as ViewGroup
        var view = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_anim_item_view, frame, false)
        ItemHolder(context, view).bind(items[position * 2])
        frame.addView(view)
        view = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_anim_item_view, frame, false)
        ItemHolder(context, view).bind(items[position * 2 + 1])
        frame.addView(view)
        return frame
    }


    class ItemHolder(val context: Context, private val itemView: View) {
        private var itemIcon: ImageView = itemView.findViewById(R.id.img_item_icon)
        private var itemImage: ImageView = itemView.findViewById(R.id.img_item)
        private var promotionInfo: TextView = itemView.findViewById(R.id.promotion_info)
        private var brandImage: ImageView = itemView.findViewById(R.id.img_item_brand)
        private var priceText: TextView = itemView.findViewById(R.id.item_price)

        init {
            ButterKnife.bind(this, itemView)

        }

        fun bind(item: AnimFourBrandMarketing.BrandItem?) {
            // A null item leaves the inflated view unfilled and without a click listener.
            item ?: return
            ViewHelper.loadIcon(itemIcon, context, item.topIcon, 27f)
            ImageLoader.with(context).load(item.mainImg).build().into(itemImage)
            ViewHelper.setText(promotionInfo, item.promotionDesc)
            ImageLoader.with(context).load(item.brandImg).build().into(brandImage)
            ViewHelper.setText(priceText, item.price)
            priceText.isSelected = item.isPre
            itemView.setOnClickListener {
                UrlRouter.openWithoutParams(item.target, context)
            }
            // Tags the whole item view with a fixed label and the item's neZha value.
            ViewTagBinder.bindView(itemView, "整点开抢模块商品", item.neZha)
        }
    }
}
