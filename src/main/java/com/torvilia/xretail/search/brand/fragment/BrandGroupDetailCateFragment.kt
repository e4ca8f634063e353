/*
 * Shows one category's brands under a header that carries the category name. For the "预告" category
 * it first splits the brands into runs by pre-notice value, each run preceded by an indicator row.
 * The header view is inflated along with the fragment layout and handed to the adapter as its
 * mHeaderView before loading starts.
 */
package com.torvilia.xretail.search.brand.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.model.BaseBrandCate
import com.torvilia.xretail.sdk.model.BrandCateIndicator
import com.torvilia.xretail.sdk.model.BrandCateModel
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.brand.adapter.AllCateAdapter
import com.valsaro.minebex.views.loading.LoadingView

class BrandGroupDetailCateFragment : BaseBrandGroupCateFragment() {

    private lateinit var cateAdapter: AllCateAdapter
    private lateinit var headerView: View
    private lateinit var headerTitle:TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.xr_search_fragment_brand_group_detail_cate, container, false)
        // Inflated here without attaching to container, so it exists before onViewCreated hands it
        // to the adapter.
        headerView = inflater.inflate(R.layout.xr_search_fragment_brand_group_detail_cate_header, container, false)
        headerTitle = headerView.findViewById(R.id.tv_cate_name)
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cateAdapter = AllCateAdapter(view.context)
        val rvAllCate = requireView().findViewById<RecyclerView>(R.id.rv_all_cate)
        rvAllCate.layoutManager = LinearLayoutManager(view.context)
        rvAllCate.adapter = cateAdapter
        cateAdapter.mHeaderView = headerView
        loadBrands()
    }

    override fun showLoading() {
        ViewHelper.setVisible(view?.findViewById<LoadingView>(R.id.loading_detail), true)
    }

    override fun onBrands(cateName: String, cateKey: String, list: List<BaseBrandCate>) {
        // Inserts an indicator row before each run of brands that share the same pre-notice
        fun MutableList<BaseBrandCate>.groupByPreNotice() : List<BaseBrandCate> {
            val result = mutableListOf<BaseBrandCate>()
            var currentIndicator:BrandCateIndicator? = null
            forEach {
                // currentIndicator starts null, so a leading model whose preNotice is null gets no
                // indicator; items that are not BrandCateModel pass through without changing the
                // current run.
                if (it is BrandCateModel && it.preNotice != currentIndicator?.preNotice) {
                    // Only adjacent runs merge: preNotice values A, A, B, A yield indicator A, A,
                    // A, indicator B, B, indicator A, A.
                    currentIndicator = BrandCateIndicator(it.preNotice)
                    result.add(currentIndicator!!)
                }
                result.add(it)
            }
            return result
        }
        requireView().findViewById<RecyclerView>(R.id.rv_all_cate).layoutManager?.scrollToPosition(0)
        // The header title follows each loaded category's name.
        headerTitle.text = cateName
        // Grouping happens only for "预告", the same name that makes the adapter use its pre-notice
        // color.
        cateAdapter.setData(if (cateName == "预告") (list as MutableList<BaseBrandCate>).groupByPreNotice() else list, cateName)
        ViewHelper.setVisible(requireView().findViewById<LoadingView>(R.id.loading_detail), false)
    }

    companion object

}
