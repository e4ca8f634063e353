/*
 * Two-way contract: the view takes its presenter and shows loading, title and items, and the
 * presenter loads items for an event id.
 */
package com.torvilia.xretail.store.purchase

import com.torvilia.xretail.store.purchase.model.StorePurchaseItem

interface StorePurchaseContract {

    interface View2 {
        fun setPresenter(presenter: Presenter)

        fun setTitle(title: String): Unit?

        fun showLoading()

        fun showItems(items: List<StorePurchaseItem>)

        fun hideLoading()

    }

    interface Presenter {

        fun loadItems(eventId: String)

    }
}
