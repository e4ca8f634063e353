/*
 * Hosts a SubCategoryModule inside the holder's container view and feeds it the model's
 * subcategory list on each bind. Clicks from the module go through a fixed internal listener,
 * which forwards them to the public itemClickListener as it stands when each click arrives.
 */
package com.torvilia.xretail.home.viewholder.brand

import android.view.View
import android.view.ViewGroup
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.adapter.TabAdapter
import com.torvilia.xretail.home.model.maininfo.BaseMainModle
import com.torvilia.xretail.home.model.maininfo.SubCategory
import com.torvilia.xretail.home.model.maininfo.SubCategoryModel
import com.torvilia.xretail.home.module.ItemClickListener
import com.torvilia.xretail.home.module.SubCategoryModule
import io.reactivex.subjects.PublishSubject

class BrandSubCategoryViewHolder(itemView: View, tabItemEventPublishSubject: PublishSubject<TabAdapter.TabItemEvent<SubCategoryModel>>) : BrandViewHolderFactory.ViewHolder<SubCategoryModel>(itemView, tabItemEventPublishSubject) {

    private val containerView: ViewGroup = itemView.findViewById(R.id.container)
    private val subCategoryModule: SubCategoryModule
    var itemClickListener: ItemClickListener? = null
    /**
     * The module gets this fixed object rather than itemClickListener itself, so itemClickListener
     * can be set or swapped after construction and still receive clicks. While it is null, clicks
     * are dropped.
     */
    private val categoryListener:ItemClickListener = object : ItemClickListener {
        override fun onItemClick(targetView: View, item: SubCategory, position: Int, selectedIndex: Int) {
            itemClickListener?.onItemClick(targetView, item, position, selectedIndex)
        }
    }
    init {
        // Property initializers and init blocks run in declaration order, so containerView and
        // categoryListener already exist here.
        subCategoryModule = SubCategoryModule(itemView.context, containerView, categoryListener)
        containerView.addView(subCategoryModule.rootView)
        // The selected index is set once at construction, before any categories are bound.
        subCategoryModule.selectedIndex = 1
    }

    override fun bindData(modle: SubCategoryModel?, index: Int) {
        var modle = modle as SubCategoryModel?
        super.bindData(modle, index)
        // A null model passes null to the module.
        subCategoryModule.setCategories(modle?.subCategories)
    }
}
