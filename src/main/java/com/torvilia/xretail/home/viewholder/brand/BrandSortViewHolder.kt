/*
 * Shows the brand sort bar. At construction the holder creates one HomeSortAdapter and attaches it
 * to its horizontal scroll view. On each bind it hands the model's items to the scroll view, and
 * it forwards switch changes received as a BooleanCallback to the same scroll view.
 */
package com.torvilia.xretail.home.viewholder.brand

import android.view.View
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.adapter.TabAdapter
import com.torvilia.xretail.home.model.maininfo.BaseMainModle
import com.torvilia.xretail.home.model.maininfo.BrandSortModel
import com.torvilia.xretail.home.sort.HomeSortAdapter
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView
import io.reactivex.subjects.PublishSubject

class BrandSortViewHolder(itemView: View, tabItemEventPublishSubject: PublishSubject<TabAdapter.TabItemEvent<BrandSortModel>>) : BrandViewHolderFactory.ViewHolder<BrandSortModel>(itemView, tabItemEventPublishSubject), BooleanCallback {

    val scrollView: XRHorizontalScrollView<BrandSortModel.Item> = itemView.findViewById(R.id.scrollview)
    var adapter: HomeSortAdapter = HomeSortAdapter(itemView.context)
    var itemClickListener: XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item>? = null
    var switchOpened = true

    init {
        scrollView.type = 1
        // The adapter is attached once here; later binds only replace the scroll view's data list.
        scrollView.adapter = adapter
    }


    override fun bindData(modle: BrandSortModel?, index: Int) {
        val brandSortModel = modle as BrandSortModel?

        super.bindData(modle, index)
        // A null model passes a null list to the scroll view.
        scrollView.dataList = brandSortModel?.items
    }

    override fun onChanged(open: Boolean) {
        // Passes the new switch state straight to the scroll view.
        scrollView.setSwitchOpened(open)
    }
}
