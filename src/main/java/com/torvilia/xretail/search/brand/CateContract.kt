/*
 * Declares the brand screen contracts: View2 receives its presenter and the category list,
 * Presenter starts loading, and ResultCallback reports the chosen brands.
 */
package com.torvilia.xretail.search.brand

import com.torvilia.xretail.sdk.model.BaseBrandCate
import com.torvilia.xretail.search.brand.model.CateModel

interface CateContract {

    interface View2 {
        fun setPresenter(catePresenter: Presenter)
        fun showCates(list: List<CateModel?>)
    }

    interface Presenter {
        fun start()
    }

    interface ResultCallback {
        fun onBrands(cateName: String, cateKey: String, selectedBrands: List<BaseBrandCate>)
    }

}
