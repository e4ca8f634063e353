/*
 * Shows one tab of search results, either as a two-column product grid or a single-column brand
 * list, each inside a pull-to-refresh view whose pull gesture is turned off. A FilterState holds
 * the keywords, sort method, tab, filter sets and special sorts, and EventBus events on the main
 * thread change it. Keyword events, sort-index events and special-sort events call refreshSearch,
 * which passes the state to FilterManager. FilterManager answers through the SearchView callbacks,
 * which fill the adapters and update the parent SearchFragment's tab counts, sort container and
 * switch. Events that arrive while the hosting BaseActivity is paused are dropped, and most of
 * them also require userVisibleHint.
 */
package com.torvilia.xretail.search.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.Action
import butterknife.ViewCollections
import com.torvilia.xretail.biz.info.FilterSelection
import com.torvilia.xretail.biz.info.NameValue
import com.torvilia.xretail.biz.itemdecorations.Row2ItemDecoration
import com.torvilia.xretail.biz.model.BizFilterModel
import com.torvilia.xretail.biz.model.base.PlaceAware
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.priceswitch.CheckFlag
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.search.ConstConfig
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.home.adapter.SearchBrandAdapter
import com.torvilia.xretail.search.home.adapter.SearchHomeAdapter
import com.torvilia.xretail.search.home.manager.FilterManager
import com.torvilia.xretail.search.home.manager.FilterManager.FilterState
import com.torvilia.xretail.search.home.manager.FilterManager.SearchView
import com.torvilia.xretail.search.home.params.SearchIndex
import com.torvilia.xretail.search.home.params.SearchKeyword
import com.torvilia.xretail.search.home.params.SearchParams
import com.torvilia.xretail.search.home.request.model.FloatButtonModel
import com.torvilia.xretail.search.home.request.model.SearchResultModel
import com.torvilia.xretail.search.home.request.model.SortModel
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.FooterViewHelper
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.analyse.AnalyseListener
import com.valsaro.minebex.analyse.PageListener
import com.valsaro.minebex.analyse.annotation.Analyse
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

@Analyse
class SearchTabFragment : BaseFragment(), SearchView {
    private lateinit var pullToRefreshRV: PullToRefreshRecyclerView
    private lateinit var xrSearchBrandResultRv: PullToRefreshRecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var backToTopButton: SimpleBackToTopButton
    private lateinit var shareFloatButton: AdvancedTextView
    private lateinit var guideFloatButton: AdvancedTextView
    var mHomeAdapter: SearchHomeAdapter? = null
    private var mBrandAdapter: SearchBrandAdapter? = null
    private lateinit var headerView: View
    private lateinit var brandHeaderView: View
    /**
     * Set only by a SearchKeyword event and cleared in onEmpty after an empty first page. Tab
     * counts are therefore reset, and the tab switched, only for the first empty result after a
     * new keyword.
     */
    private var pendingSortRefresh: Boolean = false
    /**
     * Created in getPageListener. Until then both are null, so the trackPage and expose calls on
     * them do nothing.
     */
    private var mHomeListener: AnalyseListener? = null
    private var mBrandListener: AnalyseListener? = null

    /**
     * A SearchKeyword event replaces this whole object. Sort, filter and special-sort events
     * change it in place.
     */
    var mSearchParams: FilterState = FilterState()
    /**
     * Assigned as params to both analyse listeners. Its "type" entry is rewritten with the
     * parent's show type whenever a result list arrives.
     */
    private val trackParams = HashMap<String, Any>()
    private var mSearchPresenter: FilterManager? = null

    /**
     * Distance, in pixels converted from 52 dp, that the share and guide buttons slide down when
     * the back-to-top button hides.
     */
    private val shareOffsetY = DensityUtils.dip2px(52f)
    private val mAnimDuration = 100L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentView = inflater.inflate(R.layout.xr_search_tab_fragment, container, false)
        // Built here so the keyword and sort tab are read from the parent and the arguments before
        // any event or refresh uses them.
        mSearchParams = createSearchParams()
        // Two separate header views are inflated because a view can have only one parent, and each
        // adapter needs its own header. Their heights are set later in onResult.
        headerView = LayoutInflater.from(context).inflate(R.layout.xr_search_home_tab_header, container, false)
        brandHeaderView = LayoutInflater.from(context).inflate(R.layout.xr_search_home_tab_header, container, false)
        pullToRefreshRV = mFragmentView.findViewById(R.id.xr_search_result_rv)
        // Both lists start hidden. onResultWithType makes visible whichever one the result fills.
        pullToRefreshRV.mode = PullToRefreshBase.Mode.DISABLED
        pullToRefreshRV.visibility = View.GONE
        xrSearchBrandResultRv = mFragmentView.findViewById(R.id.xr_search_brand_result_rv)
        xrSearchBrandResultRv.mode = PullToRefreshBase.Mode.DISABLED
        xrSearchBrandResultRv.visibility = View.GONE
        emptyView = mFragmentView.findViewById(R.id.empty_view)
        backToTopButton = mFragmentView.findViewById(R.id.xr_search_back_to_top)
        shareFloatButton = mFragmentView.findViewById(R.id.xr_search_share_float_button)
        guideFloatButton = mFragmentView.findViewById(R.id.xr_search_guide_float_button)
        backToTopButton.setOnShowListener(FloatButtonAnimator())

        mHomeAdapter = SearchHomeAdapter(context)
        // The adapter's switch state starts from the stored preference, defaulting to true, and
        // later CheckFlag events override it.
        mHomeAdapter?.switchButtonOn = PreferenceUtils.getBoolean(context, "search_switch_button_status", true)
        mHomeAdapter?.setOnLoadMoreHelper(ResultLoadMoreHelper())
        // The home list uses EmptyFooterFactoryAlt and the brand list uses EmptyFooterFactory.
        // Both inflate the same footer layout.
        mHomeAdapter?.setFooterListener(EmptyFooterFactoryAlt())
        mHomeAdapter?.headerView = headerView
        val rv = pullToRefreshRV.refreshableView
        rv.clipToPadding = false
        rv.addItemDecoration(Row2ItemDecoration(8f, 8f, 8f, 8f))
        // Two spans per row for the product grid. GridLayoutManager extends LinearLayoutManager,
        // so ResultScrollListener's type check still matches.
        val layoutManager = GridLayoutManager(context, 2)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = layoutManager
        rv.adapter = mHomeAdapter
        // Scrolling this list shows or hides the parent's sort container.
        rv.addOnScrollListener(ResultScrollListener(this))

        mBrandAdapter = SearchBrandAdapter(context)
        mBrandAdapter?.setOnLoadMoreHelper(BrandLoadMoreHelper())
        mBrandAdapter?.setFooterListener(EmptyFooterFactory())
        mBrandAdapter?.headerView = brandHeaderView
        val brandRV = xrSearchBrandResultRv.refreshableView
        brandRV.clipToPadding = false
        brandRV.addItemDecoration(Row2ItemDecoration(8f, 8f, 8f, 8f))
        val brandLayoutManager = LinearLayoutManager(context)
        brandLayoutManager.orientation = LinearLayoutManager.VERTICAL
        brandRV.layoutManager = brandLayoutManager
        brandRV.adapter = mBrandAdapter
        brandRV.addOnScrollListener(BrandScrollListener(this))

        // Must exist before any event calls refreshSearch. Until then, the load-more helpers
        // report no more pages.
        mSearchPresenter = FilterManager(this)

        // Registering lets the onEventMainThread overloads receive events. onDestroyView
        // unregisters, so delivery follows the view's lifetime.
        EventBus.getDefault().register(this)

        return mFragmentView
    }

    private fun createSearchParams(): FilterState {
        val state = FilterState()
        // A missing "sortTab" argument reads as 0, and absent arguments also fall back to 0.
        state.sortTab = arguments ?.getInt("sortTab") ?:0
        state.keywords = getKeyword()
        return state
    }

    // Restricts the search to the parent's brand, if it has one
    private fun addBrandFilter() {
        if (!TextUtils.isEmpty(getBrandId())) {
            // add returns a non-null Boolean, so the put only runs when no "brandId" set exists
            // yet. Because the value is a set, repeated refreshes never duplicate the id.
            mSearchParams.filters["brandId"] ?.add(getBrandId())
                    ?:mSearchParams.filters.put("brandId", hashSetOf(getBrandId()))
        }
    }

    /**
     * Order matters here. The loading view shows first, the parent gets the current sort model,
     * the brand filter is added, exposure is tracked, and then the first page is requested.
     * Because notifySortChanged runs before addBrandFilter, a newly added brand set counts toward
     * useFilter only from the next refresh on.
     */
    fun refreshSearch() {
        emptyView.showLoading()
        (parentFragment as? SearchFragment)?.showSortContainer(true)
        notifySortChanged()
        addBrandFilter()
        trackExposure()
        mSearchPresenter?.loadPage(FilterManager.getRefreshType(), mSearchParams)
    }

    private fun notifySortChanged() {
        // Only the tab the user sees pushes its sort model to the parent.
        if (userVisibleHint) {
            val sortModel = SortModel().apply {
                sortMethod = mSearchParams.sortMethod
                sortTab = mSearchParams.sortTab
                useFilter = false
            }

            // useFilter becomes true as soon as any filter set is non-empty. Sets emptied by
            // removals don't count. For example, {"color": {}, "size": {"L"}} gives true, while
            // {"color": {}} gives false.
            for (set in mSearchParams.filters) {
                if (set.value.isNotEmpty()) {
                    sortModel.useFilter = true
                    break
                }
            }
            (parentFragment as? SearchFragment)?.applySortModel(sortModel)
        }
    }

    /**
     * A new keyword rebuilds the state from scratch, which drops earlier filters and sort method.
     * It then refreshes even when this tab is not visible.
     */
    fun onEventMainThread(event: SearchKeyword) {
        // Events arriving while the activity is paused are discarded, not queued.
        if (activity is BaseActivity && (activity as BaseActivity).isPause) {
            return
        }
        mSearchParams = createSearchParams()
        mSearchParams.keywords = event.searchKeyWord
        pendingSortRefresh = true
        refreshSearch()
    }

    fun onEventMainThread(event: SearchIndex) {
        if (activity is BaseActivity && (activity as BaseActivity).isPause) {
            return
        }
        // A sort index applies only to the visible tab, and it triggers a reload at once.
        if (userVisibleHint) {
            mSearchParams.sortMethod = event.index
            refreshSearch()
        }
    }

    fun onEventMainThread(event: FilterSelection) {
        if (activity is BaseActivity && (activity as BaseActivity).isPause) {
            return
        }
        if (userVisibleHint) {
            // Gets the set for the key, creating and storing an empty one if needed. The change
            // only affects results at the next refresh, since nothing here reloads.
            val set = mSearchParams.filters[event.key] ?: HashSet<String>().apply { mSearchParams.filters[event.key] = this }
            if (event.enabled) {
                set.addAll(event.values)
            } else {
                set.removeAll(event.values)
            }
        }
    }

    fun onEventMainThread(event: NameValue) {
        if (activity is BaseActivity && (activity as BaseActivity).isPause) {
            return
        }
        if (userVisibleHint) {
            // Replaces the key's values with at most one value. An empty value leaves an empty
            // set, which notifySortChanged treats as no filter.
            val set = mSearchParams.filters[event.name] ?: HashSet<String>().apply {mSearchParams.filters[event.name] = this}
            set.clear()
            if (!TextUtils.isEmpty(event.value)) {
                set.add(event.value)
            }
        }
    }

    fun onEventMainThread(event: SearchParams) {
        if (activity is BaseActivity && (activity as BaseActivity).isPause) {
            return
        }
        // The special sort is stored on every tab, but only the visible tab reloads right away.
        // Hidden tabs use it at their next refresh.
        if (event.selected) {
            mSearchParams.specialSorts["specialSort"] = event.keyWord
        } else {
            mSearchParams.specialSorts.remove("specialSort")
        }
        if (userVisibleHint) {
            refreshSearch()
        }
    }

    override fun onRefreshing(isLoadMore: Boolean) {
        // Both lists are finished regardless of which one is shown, because only one presenter
        // serves them.
        if (isLoadMore) {
            mHomeAdapter?.onLoadFinished()
            mBrandAdapter?.onLoadFinished()
        } else {
            pullToRefreshRV.onRefreshComplete()
            xrSearchBrandResultRv.onRefreshComplete()
        }
    }

    override fun onEmpty(isLoadMore: Boolean) {
        // Shows the empty image and message. The float buttons and back-to-top button are then
        // hidden, because there is nothing to share or scroll.
        EmptyViewUtil.showEmptyWithImage(emptyView, R.drawable.empty_product_cart,
                "没有搜到相关商品", null)
        bindFloatButton(null)
        bindGuideButton(null)
        backToTopButton.visibility = View.GONE
        if (userVisibleHint) {
            (parentFragment as? SearchFragment)?.updateSwitchVisible(false)
        }
        (parentFragment as? SearchFragment)?.showSortContainer(false)
        // Only a first-page empty result changes the tab count. An empty load-more page keeps the
        // count already shown.
        if (!isLoadMore) {
            (parentFragment as? SearchFragment)?.updateTabCount(0, mSearchParams.sortTab)
            // A new keyword found nothing on this tab: clear its count, and leave the first tab if the second has results
            if (pendingSortRefresh) {
                (parentFragment as? SearchFragment)?.run {
                    // Example: tab 0 comes back empty while the parent's secondTabCount is 5.
                    // firstTabCount becomes 0 and the parent switches to the second tab. An empty
                    // tab 1 only zeroes secondTabCount.
                    if (mSearchParams.sortTab == 0) {
                        firstTabCount = 0
                        if (secondTabCount > 0) {
                            switchToSecondTab()
                        }
                    } else if (mSearchParams.sortTab == 1) {
                        secondTabCount = 0
                    }
                }

                pendingSortRefresh = false
            }
        }
    }

    private fun bindFloatButton(model: FloatButtonModel?) {
        // The share button is visible only when a model is given. Its click listener is replaced
        // on every bind, so it always uses the latest model.
        ViewHelper.setVisible(shareFloatButton, model != null)
        if (model != null) {
            shareFloatButton.text = model.title
            shareFloatButton.setOnClickListener(ShareFloatClickListener(model, this))
        }
    }

    private fun bindGuideButton(target: String?) {
        // The guide button shows only for a non-empty target. The click listener is set even while
        // hidden and opens the target through UrlRouter.
        ViewHelper.setVisible(guideFloatButton, StringUtils.isNotEmpty(target))
        guideFloatButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                UrlRouter.openWithoutParams(target, context)
            }
        })
    }

    private class ShareFloatClickListener(private val floatButtonModel: FloatButtonModel, val hostFragment: SearchTabFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            AnalyticsTracker.trackEvent("event_click", "e_name", "搜索结果页面_批量转发点击")
            if (!TextUtils.isEmpty(floatButtonModel.target)) {
                // Keeps the target's existing query and appends source=search before routing. An
                // empty target does nothing on click, but the click is still tracked.
                UrlRouter.openWithoutParams(Uri.parse(floatButtonModel.target).buildUpon().appendQueryParameter("source", "search").build().toString(), hostFragment.context)
            }
        }
    }

    override fun onResultWithType(result: SearchResultModel, isLoadMore: Boolean) {
        // Switches the parent from suggestions to the result pager, then reports this tab's total
        // count.
        emptyView.visibility = View.GONE
        (parentFragment as? SearchFragment)?.let {
            it.setViewPagerVisibility(View.VISIBLE)
            it.setSuggestListVisibility(View.GONE)
            it.setSearchBarMode(1)
            it.changeShowType(getParentTab())
            it.updateTabCount(result.totalNumber, mSearchParams.sortTab)
        }

        bindFloatButton(result.floatButtonModel)
        bindGuideButton(ConstConfig.getSearchGuideUrl())

        if (userVisibleHint) {
            (parentFragment as? SearchFragment)?.updateSwitchVisible((result.searchList == null || result.searchList.isEmpty()).not() && result.searchList[0].takePrice != null)
        }

        // The result type decides the list: a searchList shows the grid, a brandList shows the
        // brand list. If both are present, the brand block runs last and its list stays visible.
        result.searchList ?.let {
            pullToRefreshRV.visibility = View.VISIBLE
            xrSearchBrandResultRv.visibility = View.GONE
            mHomeAdapter ?.let {
                if (!isLoadMore) {
                    // On a first page, back-to-top is rebound to this list with the value 4. The
                    // list then scrolls to the top, the button hides, and listCache and refresh()
                    // reset the adapter before the new rows are appended.
                    backToTopButton.bindRecyclerView(pullToRefreshRV.refreshableView, 4)
                    pullToRefreshRV.refreshableView.scrollToPosition(0)
                    backToTopButton.hideBackTopView()
                    it.listCache = null
                    it.refresh()
                    mHomeListener?.trackPage(true, result.getPageTrackData(), result.searchList)
                    AnalyticsTracker.trackEvent("event_count", "e_name", "搜索结果页面_搜索结果数",
                            "result_count", result.totalNumber,
                            "filter", joinFilterTitles(result.filterList))
                } else {
                    mHomeListener?.trackPage(false, result.getPageTrackData(), result.searchList)
                }

                it.showType = getParentTab()
                // Runs before appendData, so it.data still holds only the earlier pages when it is
                // synced with the new list.
                PlaceAware.syncShowPlacesWithExtra(result.searchList, it.data)

                // Rebinds the row that is last before the append, then adds the new page and
                // redraws the whole list.
                if (!it.data.isNullOrEmpty()) {
                    it.notifyItemChanged(it.data.size - 1)
                }

                it.appendData(result.searchList)
                it.notifyDataSetChanged()
            }
            trackParams["type"] = getParentTab()
        }

        result.brandList?.let {
            pullToRefreshRV.visibility = View.GONE
            xrSearchBrandResultRv.visibility = View.VISIBLE
            mBrandAdapter?.let {
                if (!isLoadMore) {
                    backToTopButton.bindRecyclerView(xrSearchBrandResultRv.refreshableView, 4)
                    xrSearchBrandResultRv.refreshableView.scrollToPosition(0)
                    backToTopButton.hideBackTopView()
                    it.listCache = null
                    it.refresh()
                    mBrandListener?.trackPage(true, result.getPageTrackData(), result.brandList)
                    AnalyticsTracker.trackEvent("event_count", "e_name", "搜索结果页面_搜索结果数",
                            "result_count", result.totalNumber,
                            "filter", joinFilterTitles(result.filterList))
                } else {
                    mBrandListener?.trackPage(false, result.getPageTrackData(), result.brandList)
                }
                if (!it.data.isNullOrEmpty()) {
                    it.notifyItemChanged(it.data.size - 1)
                }
                it.appendData(result.brandList)
                it.notifyDataSetChanged()
            }
            trackParams["type"] = getParentTab()
        }

        // Any result shows back-to-top. Tapping it hides the parent's sort container.
        backToTopButton.visibility = View.VISIBLE
        backToTopButton.setOnBackTopListener(object : SimpleBackToTopButton.BackTopListener {
            override fun onBackTop() {
                (parentFragment as? SearchFragment)?.showSortContainer(false)
            }
        })
    }

    /**
     * Filters and sort models are pushed to the parent only by the visible tab, so hidden tabs
     * don't overwrite what the user sees.
     */
    override fun onResult(result: SearchResultModel) {
        if (userVisibleHint) {
            (parentFragment as? SearchFragment)?.run {
                val list = result.filterList
                // measuredWidth is 0 if the filter list has not been measured yet, and the adapter
                // receives that value as is.
                var parentWidth = searchFilterList.measuredWidth
                filterAdapter?.setData(list, parentWidth)

                applySortModel(result.sortModel)
                applySpecialSortModel(result.specialSort)
            }

            // The list headers take the height of the visible rows of the parent's sort container
            val sortContainer = (parentFragment as? SearchFragment)?.searchSortContainer
            // Example: visible children 40 px and 30 px tall plus a GONE child 50 px tall give a
            // header height of 70 px.
            var childHeight = 0
            sortContainer?.let {
                for (index in 0 until it.childCount) {
                    val child = it.getChildAt(index)
                    if (child.visibility == View.VISIBLE) {
                        childHeight += child.measuredHeight
                    }
                }
            }
            headerView.layoutParams.height = childHeight
            brandHeaderView.layoutParams.height = childHeight
        }
    }

    override fun onError() {
        (parentFragment as? SearchFragment)?.run {
            showSortContainer(false)
            updateTabCount(0, mSearchParams.sortTab)
            applySpecialSortModel(null)
            if (this@SearchTabFragment.userVisibleHint) {
                updateSwitchVisible(false)
            }
        }
        emptyView.showError(object : View.OnClickListener {
            override fun onClick(v: View) {
                refreshSearch()
            }
        })
    }

    private fun getParentTab(): Int {
        // Falls back to 0 when the parent is not a SearchFragment.
        return (parentFragment as? SearchFragment)?.showType ?:0
    }

    private fun getBrandId(): String {
        // An empty id makes addBrandFilter add nothing.
        return (parentFragment as? SearchFragment)?.brandId ?:""
    }

    private fun getKeyword(): String {
        // The parent's eventId is used as the starting keyword, and an empty string is used when
        // there is no SearchFragment parent.
        return (parentFragment as? SearchFragment)?.eventId ?:""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each call builds new listeners for both lists and replaces the fields. trackPage and expose
     * then go to the listeners returned last.
     */
    override fun getPageListener(): MutableList<PageListener>? {
        trackParams["e_name"] = "搜索结果页面_商品曝光"
        mHomeListener = AnalyseListener(pullToRefreshRV)
        mBrandListener = AnalyseListener(xrSearchBrandResultRv)
        val listener: MutableList<PageListener> = ArrayList()
        mHomeListener?.let {
            it.params = trackParams
            listener.add(it)
        }
        mBrandListener?.let {
            it.params = trackParams
            listener.add(it)
        }
        return listener
    }

    /**
     * Not gated by pause or visibility, so every tab's grid follows the switch state at once.
     */
    fun onEventMainThread(event: CheckFlag) {
        val check = event.value
        mHomeAdapter?.switchButtonOn = check
        mHomeAdapter?.notifyDataSetChanged()
    }

    private fun trackExposure() {
        // Exposure is reported only for the tab the user sees, before the reload replaces its
        // rows.
        if (userVisibleHint) {
            mHomeListener?.expose()
            mBrandListener?.expose()
        }
    }

    /**
     * Both helpers share one presenter, so hasMore and the state are the same for either list. A
     * missing presenter means no more pages.
     */
    private inner class ResultLoadMoreHelper : AutoLoadMoreListView.OnLoadMoreHelper() {
        override fun canLoadMore(): Boolean {
            return mSearchPresenter?.hasMore ?: false
        }

        override fun onLoadMore() {
            // Requests the next page with the current state, including any filter changes made
            // since the last refresh.
            mSearchPresenter?.loadPage(FilterManager.getLoadMoreType(), mSearchParams)
        }
    }

    private inner class BrandLoadMoreHelper : AutoLoadMoreListView.OnLoadMoreHelper() {
        override fun canLoadMore(): Boolean {
            return mSearchPresenter?.hasMore ?: false
        }

        override fun onLoadMore() {
            mSearchPresenter?.loadPage(FilterManager.getLoadMoreType(), mSearchParams)
        }
    }

    /**
     * dy below 0 shows the parent's sort container. dy above 0 hides it, passing whether the first
     * visible item is past position 0. dy of 0 changes nothing.
     */
    private class ResultScrollListener(private val fragment: SearchTabFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (dy < 0) {
                    fragment.parentFragment?.let {
                        (it as? SearchFragment)?.showSortContainer(true)
                    }
                } else if (dy > 0) {
                    fragment.parentFragment?.let {
                        (it as? SearchFragment)?.hideSortContainer(true, firstVisibleItemPosition > 0)
                    }
                }
            }
        }
    }

    /**
     * Identical to ResultScrollListener, but attached to the brand list.
     */
    private class BrandScrollListener(private val fragment: SearchTabFragment) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                if (dy < 0) {
                    fragment.parentFragment?.let {
                        (it as? SearchFragment)?.showSortContainer(true)
                    }
                } else if (dy > 0) {
                    fragment.parentFragment?.let {
                        (it as? SearchFragment)?.hideSortContainer(true, firstVisibleItemPosition > 0)
                    }
                }
            }
        }
    }

    /**
     * Footer for the brand list, always enabled.
     */
    private class EmptyFooterFactory : FooterViewHelper.FooterProvider {

        override fun isFooterEnabled(): Boolean {
            return true
        }

        override fun createFooterView(context: Context?, parent: ViewGroup?): View {
            return LayoutInflater.from(context).inflate(R.layout.xr_search_footer_empty, parent, false)
        }
    }

    /**
     * Footer for the product grid. Its code is identical to EmptyFooterFactory.
     */
    private class EmptyFooterFactoryAlt : FooterViewHelper.FooterProvider {

        override fun isFooterEnabled(): Boolean {
            return true
        }

        override fun createFooterView(context: Context?, parent: ViewGroup?): View {
            return LayoutInflater.from(context).inflate(R.layout.xr_search_footer_empty, parent, false)
        }
    }

    // Slides the float buttons along with the back-to-top button
    private inner class FloatButtonAnimator : SimpleBackToTopButton.ShowStateListener {
        /**
         * Slides both buttons back to their resting place over 100 ms at constant speed.
         */
        override fun onShow() {
            ViewCollections.run(listOf(shareFloatButton, guideFloatButton), Action<View> { view, _ ->
                view.animate().setInterpolator(LinearInterpolator()).setDuration(mAnimDuration).translationY(0f)
            })

        }

        /**
         * Slides both buttons down by shareOffsetY pixels, keeping them clear of the space the
         * back-to-top button leaves.
         */
        override fun onHide() {
            ViewCollections.run(listOf(shareFloatButton, guideFloatButton), Action<View> { view, _ ->
                view.animate().setInterpolator(LinearInterpolator()).setDuration(mAnimDuration).translationY(shareOffsetY.toFloat())
            })

        }
    }

    companion object {
        @JvmStatic
        fun joinFilterTitles(filterList: List<BizFilterModel>?): String {
            val builder = StringBuilder()
            filterList ?.let {
                for (filter in it) {
                    filter.filterMultiSelectModel ?.let {
                        val title = it.title
                        val specs = ArrayList<String>()
                        it.items ?.forEach {
                            if (it.selected) {
                                specs.add(it.title)
                            }
                        }
                        if (!specs.isEmpty()) {
                            builder.append(title).append(":")
                            specs.forEachIndexed { index, s ->
                                builder.append(s)
                                // The last selected item ends the filter's group with a semicolon,
                                // and every other item is followed by a comma.
                                if (index != specs.size - 1) {
                                    builder.append(",")
                                } else {
                                    builder.append(";")
                                }
                            }
                        } else {
                            builder.append(title).append(":0").append(";")
                        }
                    }
                }
            }
            return builder.toString()
        }
    }
}
