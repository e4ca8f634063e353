/*
 * Shows every brand of the chosen category in one list with sticky headers. It also wires the host
 * activity's index bar: picking an index scrolls the list to the first brand with that index and
 * places the index text at the bar's reported height.
 */
package com.torvilia.xretail.search.brand.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.model.BaseBrandCate
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.StickyItemDecoration
import com.torvilia.xretail.sdk.view.indexview.IndexBar
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.brand.BrandSearchActivity
import com.torvilia.xretail.search.brand.adapter.AllCateAdapter
import com.valsaro.minebex.views.loading.LoadingView

class BrandGroupAllCateFragment : BaseBrandGroupCateFragment() {

    lateinit var cateAdapter: AllCateAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.xr_search_fragment_brand_group_all_cate, container, false)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // super runs first so that cateKey and cateName are read before loadBrands uses them.
        super.onViewCreated(view, savedInstanceState)
        cateAdapter = AllCateAdapter(view.context)
        val rvAllCate = requireView().findViewById<RecyclerView>(R.id.rv_all_cate)
        rvAllCate?.run {
            layoutManager = LinearLayoutManager(activity)
            adapter = cateAdapter
            addItemDecoration(StickyItemDecoration(activity, cateAdapter.getData()))
        }
        (activity as? BrandSearchActivity)?.indexBar?.setOnIndexChangeListener(object : IndexBar.OnIndexChangeListener{
            override fun onIndexChanged(index: String?, centerY: Float) {
                // An empty or null index hides the floating title and leaves the list where it is.
                ViewHelper.setVisible(getTitleView(), !TextUtils.isEmpty(index))
                if (!TextUtils.isEmpty(index)) {
                    getTitleView()?.text = index
                    getTitleView()?.translationY = centerY
                    val scrollToPosition = cateAdapter.findPositionByIndex(index!!)
                    // A result of -1 means no brand carries that index, so the list does not move;
                    // offset 0 puts the matched row at the top.
                    if (scrollToPosition >= 0) {
                        (this@BrandGroupAllCateFragment.view?.findViewById<RecyclerView>(R.id.rv_all_cate)?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(scrollToPosition, 0)
                    }
                }
            }
        })
        // Called last, after the adapter exists, because onBrands writes into it.
        loadBrands()
    }

    override fun showLoading() {
        ViewHelper.setVisible(view?.findViewById<LoadingView>(R.id.loading_all), true)
    }

    override fun onBrands(cateName: String, cateKey: String, list: List<BaseBrandCate>) {
        // Returns to the top before swapping rows, so a new category does not open mid-list.
        requireView().findViewById<RecyclerView>(R.id.rv_all_cate).layoutManager?.scrollToPosition(0)
        // cateName doubles as the adapter's type, so the pre-notice color applies only when it is
        // the literal "预告".
        cateAdapter.setData(list, cateName)
        ViewHelper.setVisible(requireView().findViewById<LoadingView>(R.id.loading_all), false)
    }

    companion object

}
