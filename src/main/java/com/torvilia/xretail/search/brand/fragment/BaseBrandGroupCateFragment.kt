/*
 * Shared base for brand category fragments. It reads the category key and name from the arguments
 * once the view exists, then asks the shared BrandCateRepository for that category's brands.
 * Results come back through CateContract.ResultCallback, which subclasses implement.
 */
package com.torvilia.xretail.search.brand.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.torvilia.xretail.search.brand.BrandSearchActivity
import com.torvilia.xretail.search.brand.CateContract
import com.torvilia.xretail.search.brand.presenter.BrandCateRepository
import com.valsaro.minebex.fragment.BaseFragment

abstract class BaseBrandGroupCateFragment : BaseFragment(), CateContract.ResultCallback {

    private var type:String? = null
    var cateKey:String? = null
    var cateName:String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults apply only to missing keys; with no arguments the fields stay null, and
        // loadBrands falls back to the same defaults.
        type = arguments?.getString("type", "type_all")
        cateKey = arguments?.getString("cateKey", "all")
        cateName = arguments?.getString("cateName", "全部")
    }

    fun loadBrands() {
        if (!isVisible) return
        showLoading()
        BrandCateRepository.getInstance().run {
            listener = this@BaseBrandGroupCateFragment
            loadCates(cateName?:"全部", cateKey?:"all")
        }
    }

    abstract fun showLoading()

    fun getTitleView():TextView? {
        return (activity as? BrandSearchActivity)?.indexText
    }

    companion object

}
