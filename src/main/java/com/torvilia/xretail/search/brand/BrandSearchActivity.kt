/*
 * Runs the brand category screen: a list of main categories on the left and a container on the
 * right that holds one of two reused fragments. showCates fills the adapter, selects the first
 * category and places the all-category fragment. The adapter's click callback then switches views.
 * Index 0 shows the all-category fragment together with the index bar. Any other index shows the
 * detail fragment and hides the index bar. Over-scrolling the nested scroll view moves the
 * selection one category up or down and fires the same callback. onDestroy empties the shared
 * BrandCateRepository's listener and cache.
 */
package com.torvilia.xretail.search.brand

import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.OverNestedScrollView
import com.torvilia.xretail.sdk.view.indexview.IndexBar
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.brand.adapter.MainCateAdapter
import com.torvilia.xretail.search.brand.fragment.BrandGroupAllCateFragment
import com.torvilia.xretail.search.brand.fragment.BrandGroupDetailCateFragment
import com.torvilia.xretail.search.brand.model.CateModel
import com.torvilia.xretail.search.brand.presenter.BrandCateRepository
import com.torvilia.xretail.search.brand.presenter.BrandTabPresenter
import com.valsaro.minebex.activity.BaseSwipeBackActivity

/**
  *  品牌分类页
  *
 */
@Router(bundleName = "Search", value = ["xr/search/brand"])
class BrandSearchActivity : BaseSwipeBackActivity(), CateContract.View2 {

    /**
     * Shown only while the first category is selected.
     */
    lateinit var indexBar: IndexBar
    lateinit var indexText: TextView

    private var allCateFragment: BrandGroupAllCateFragment? = null
    private var detailCateFragment: BrandGroupDetailCateFragment? = null
    private var cateAdapter: MainCateAdapter? = null

    private var presenter: CateContract.Presenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useToolBarHelper(false)
        setContentView(R.layout.xr_search_activity_brand_group)

        indexBar = findViewById(R.id.index_bar)
        indexText = findViewById<AdvancedTextView>(R.id.index_text)

        findViewById<ImageView>(R.id.back_icon).setOnClickListener { IntentLauncher.goBack(this@BrandSearchActivity) }
        // Opens the search home route without parameters.
        findViewById<ImageView>(R.id.back_search).setOnClickListener { UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/search/home"), this@BrandSearchActivity) }

        // Both fragments are created once and reused for every category change; the container
        // holds only one of them at a time.
        allCateFragment = BrandGroupAllCateFragment()
        detailCateFragment = BrandGroupDetailCateFragment()

        cateAdapter = MainCateAdapter(this, null)
        cateAdapter!!.listener = MainCateAdapter.OnCateClickListener { cate, selectIndex ->
            if (selectIndex == 0) {
                //全部分类
                allCateFragment?.apply {
                    // A null category falls back to the key "all" and a fixed default name.
                    arguments = Bundle().apply {
                        putString("type", "type_all")
                        putString("cateKey", cate?.cateKey ?: "all")
                        putString("cateName", cate?.cateName ?: "女装")
                    }
                    // This branch replaces the container on every tap. The detail branch below
                    // replaces it only when its fragment is not yet added.
                    supportFragmentManager
                            .beginTransaction()
                            .replace(R.id.fl_container, this)
                            .commitAllowingStateLoss()
                }

                // A commit is carried out asynchronously, so these fields are set and loadBrands
                // is called on the fragment before the replace above has actually run.
                allCateFragment?.run {
                    cateKey = cate?.cateKey
                    cateName = cate?.cateName
                    loadBrands()
                }

                ViewHelper.setVisible(indexBar, true)
            } else {
                detailCateFragment?.run {
                    //如果已经存在了就不replace
                    if (!isAdded) {
                        this.arguments = Bundle().apply {
                            putString("type", "type_deatil")
                            putString("cateKey", cate?.cateKey ?: "all")
                            putString("cateName", cate?.cateName ?: "女装")
                        }
                        supportFragmentManager
                                .beginTransaction()
                                .replace(R.id.fl_container, this)
                                .commitAllowingStateLoss()
                    }
                };

                detailCateFragment?.run {
                    cateKey = cate?.cateKey
                    cateName = cate?.cateName
                    loadBrands()
                }
                ViewHelper.setVisible(indexBar, false)
            }
        }

        // The main category column uses a vertical LinearLayoutManager.
        findViewById<RecyclerView>(R.id.main_cate).run {
            layoutManager = LinearLayoutManager(this@BrandSearchActivity)
            adapter = cateAdapter
        }

        val overNestedScrollView = findViewById<OverNestedScrollView>(R.id.nested_scrollview)
        // Runs once: the listener removes itself on its first layout pass. It then sizes
        // block_container and fl_container to the scroll view's measured height. For example, a
        // scroll view 1200 px tall gives both containers a height of 1200 px, so each fills
        // exactly one viewport.
        overNestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                overNestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                findViewById<RelativeLayout>(R.id.block_container).layoutParams.height = overNestedScrollView.height
                findViewById<FrameLayout>(R.id.fl_container).layoutParams.height = overNestedScrollView.height
            }
        })
        overNestedScrollView.setSlideCallback(object : OverNestedScrollView.SlideCallback {
            override fun onSlide(isSlidingUp: Boolean) {
                // The current position is the first item flagged selected, or 0 if none is. For
                // example, with item 2 selected, sliding up selects item 1. At position 0 nothing
                // happens.
                if (isSlidingUp) {
                    //向上滑动 递减
                    cateAdapter?.run {
                        var curTagPosition = 0
                        if (items != null) {
                            for (i in items.indices) {
                                if (items[i].selected) {
                                    curTagPosition = i
                                    break
                                }
                            }
                        }
                        //设置上一个Tab为选中
                        if (curTagPosition > 0) {
                            val selectedPosition = curTagPosition - 1
                            selectItem(selectedPosition)
                            notifyDataSetChanged()
                            // The click callback is reused, so a slide swaps fragments and reloads
                            // brands exactly as a tap would.
                            listener?.onCateClick(getItem(selectedPosition), selectedPosition)
                        }
                    }
                } else {
                    //向下滑动 递增
                    cateAdapter?.run {
                        var curTagPosition = 0
                        if (items != null) {
                            for (i in items.indices) {
                                if (items[i].selected) {
                                    curTagPosition = i
                                    break
                                }
                            }
                        }
                        // This bound stops at the last item. With 5 items and item 4 selected
                        // nothing happens; with item 3 selected, item 4 is chosen. If no item is
                        // flagged, sliding down moves to item 1.
                        if (items != null && curTagPosition < items.size - 1) {
                            val selectedPosition = curTagPosition + 1
                            selectItem(selectedPosition)
                            notifyDataSetChanged()
                            listener?.onCateClick(getItem(selectedPosition), selectedPosition)
                        }
                    }
                }
            }
        })

        // The instance is not kept here; the presenter field is assigned only through
        // setPresenter.
        BrandTabPresenter(this)
    }

    /**
     * The presenter is stored and started at once, so it begins its work as soon as it is handed
     * over.
     */
    override fun setPresenter(catePresenter: CateContract.Presenter) {
        presenter = catePresenter
        presenter?.start()
    }

    /**
     * Replaces the adapter content, marks the first entry selected and places the all-category
     * fragment. Unlike the click path, this sets only the cateKey argument, using "all" for an
     * empty list, and calls neither loadBrands nor the cateName setter.
     */
    override fun showCates(list: List<CateModel?>) {
        cateAdapter?.run {
            items.clear()
            items.addAll(list)
            selectItem(0)
            notifyDataSetChanged()
        }
        allCateFragment?.let {
            it.arguments = Bundle().apply {
                putString("type", "type_all")
                putString("cateKey", list.getOrNull(0)?.cateKey ?: "all")
            }
            supportFragmentManager?.beginTransaction()?.replace(R.id.fl_container, it)?.commitAllowingStateLoss()
        }
    }

    /**
     * BrandCateRepository is a shared instance that outlives this activity. Dropping its listener
     * and cache means the next screen starts with an empty cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        BrandCateRepository.getInstance().run {
            listener = null
            cateCache.clear()
        }
    }
}
