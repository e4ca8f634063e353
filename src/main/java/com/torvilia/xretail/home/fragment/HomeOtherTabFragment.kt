/*
 * Shows one category tab of the home page as a pull-to-refresh list of brand items with sort and
 * sub-category filters, loading pages through a HomeDataLoader that answers through onMainInfo,
 * onLoadFinished and onLoadFailed. onCreateView and onViewCreated build the views and start the
 * first load. Each page-1 response rebuilds the filter rows, the header count and the ad request,
 * and later pages only append items. While the filter rows are scrolled off screen, a floating
 * copy of them slides in and out above the list. EventBus handlers registered in onCreateView feed
 * in ads, refresh requests, network changes, pull-style changes and the price-display switch, and
 * lifecycle and visibility callbacks pause or resume the brand countdowns.
 */
package com.torvilia.xretail.home.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.R2
import com.torvilia.xretail.home.adapter.TabAdapter
import com.torvilia.xretail.home.ads.HomeAdGroup
import com.torvilia.xretail.home.event.HomeRefreshEvent
import com.torvilia.xretail.home.ads.HomeRefreshRequestEvent
import com.torvilia.xretail.home.model.maininfo.BaseMainModle
import com.torvilia.xretail.home.model.maininfo.BrandListBean
import com.torvilia.xretail.home.model.maininfo.BrandModle
import com.torvilia.xretail.home.model.maininfo.BrandSortModel
import com.torvilia.xretail.home.model.maininfo.MainInfo
import com.torvilia.xretail.home.model.maininfo.SubCategory
import com.torvilia.xretail.home.model.maininfo.SubCategoryModel
import com.torvilia.xretail.home.module.ItemClickListener
import com.torvilia.xretail.home.module.SubCategoryModule
import com.torvilia.xretail.home.presenter.HomeDataCallback
import com.torvilia.xretail.home.presenter.HomeDataLoader
import com.torvilia.xretail.home.sort.HomeSortAdapter
import com.torvilia.xretail.home.timing.LaunchTimer
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.CountdownController
import com.torvilia.xretail.home.widget.header.HeaderContainer
import com.torvilia.xretail.home.widget.header.HeaderLoopBanner
import com.torvilia.xretail.home.widget.header.HeaderSection
import com.torvilia.xretail.sdk.account.XUserManager
import com.torvilia.xretail.sdk.ads.XRAdsRequest
import com.torvilia.xretail.sdk.event.PullStyleChangeEvent
import com.torvilia.xretail.sdk.fragment.RecyclerExposureTracker
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.netcache.b.NetworkStateEvent
import com.torvilia.xretail.sdk.priceswitch.BrandFlag
import com.torvilia.xretail.sdk.style.HomeStyleManager
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView
import com.torvilia.xretail.sdk.view.XRLinearLayoutManager
import com.torvilia.xretail.sdk.widget.BdPtrLoadingLayout
import com.dovar.dtoast.ToastUtil
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.analyse.annotation.Analyse
import com.valsaro.minebex.analyse.AnalyseListener
import com.valsaro.minebex.analyse.PageListener
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

@Analyse
open class HomeOtherTabFragment : BaseHomeFragment(), HomeDataCallback {

    companion object

    /**
     * True while the floating filter container is on screen; updateFloatPosition and
     * showFloatContainer both return early when it already has the state they would set, so
     * repeated scroll events do not restart animations.
     */
    private var isFloatShown = false
    private var showAnimator : ObjectAnimator? = null
    private var hideAnimator : ObjectAnimator? = null

    private var pageListener : AnalyseListener? = null

    @BindView(R2.id.backToTop)
    lateinit var backToTop : SimpleBackToTopButton

    private var loadingLayout : BdPtrLoadingLayout? = null
    private var headerManager : HeaderContainer? = null
    @BindView(R2.id.emptyView)
    lateinit var emptyView : EmptyView
    private var presenter : HomeDataLoader? = null

    @BindView(R2.id.home_float_container)
    lateinit var homeFloatContainer : ViewGroup
    @BindView(R2.id.home_sort_float)
    lateinit var homeSortFloat : XRHorizontalScrollView<BrandSortModel.Item>

    private var recyclerView : RecyclerView? = null
    private var subCategoryModule : SubCategoryModule? = null
    private var sortAdapter : HomeSortAdapter? = null
    private var tabAdapter : TabAdapter? = null
    private var disposables : CompositeDisposable? = null
    @BindView(R2.id.pull_to_refresh)
    lateinit var pullToRefresh : PullToRefreshRecyclerView

    /**
     * The sort field, sort order and sub-category id go into every requestCategory call, are saved
     * in onSaveInstanceState and are restored in onCreateView.
     */
    private var sortField : String? = null
    private var sortOrder : String? = null
    private var subCategoryId : String? = null
    /**
     * Set on each page-1 response; when false the scroll listener never moves the floating
     * filters.
     */
    private var hasFilterOptions = false
    private var adId = 0
    /**
     * Pixel height of the floating filter rows, summed in onMainInfo; the hide animation and the
     * instant hide move the container up by this amount.
     */
    private var floatOffset = 0

    private var source = "home"

    /**
     * Last page number returned by the server; loadNextPage asks for page + 1.
     */
    private var page = 1
    private var hasMore = true
    /**
     * Shared analytics map: the adapter gets it through setDumpMap, and getPageListener fills in
     * the event name and user level.
     */
    private val params : HashMap<String, Any> = HashMap()

    /**
     * Countdown controllers handed to the adapter; this fragment only pauses, resumes and clears
     * them as visibility changes.
     */
    private val brandItems : ArrayList<CountdownController> = ArrayList()

    private var pageTrackData = ""
    /**
     * Cleared by filter clicks so that re-sorting does not re-request ads; onMainInfo sets it back
     * to true after each response, including the empty one.
     */
    private var needAds = true
    private var adKey = ""

    /**
     * Holds the clicked sort position; when it or scrollMode is 2, the next onMainInfo scrolls the
     * list back to its top and resets both to 1.
     */
    private var pendingScrollMode = 1

    private val sortListener = object : XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item> {
        override fun onItemClick(view : View, item : BrandSortModel.Item, position : Int) {
            // A checked item of type "single" is ignored. Any other click starts a new page-1
            // load.
            if (!item.checked || item.type != "single") {
                sortField = item.sortField
                // An unchecked item uses its own order. A checked non-single item toggles it:
                // "asc" becomes "desc", and any other value becomes "asc".
                sortOrder = if (item.type == "single" || !item.checked) {
                    item.sortOrder
                } else {
                    if ("asc" == item.sortOrder) "desc" else "asc"
                }
                pendingScrollMode = position
                showLoadingDialog()
                page = 1
                needAds = false
                presenter?.requestCategory(getPageKey(), page, sortField, sortOrder, false, subCategoryId)
            }
        }
    }

    private var scrollMode = 1

    private val subCategoryListener = object : ItemClickListener {
        // Tapping the sub-category that is already checked does nothing. Otherwise it reloads page
        // 1 for the new id, keeping the current sort.
        override fun onItemClick(targetView : View, item : SubCategory, position : Int, index : Int) {
            if (item.checked) {
                return
            }
            subCategoryId = item.subCategoryId
            scrollMode = index
            showLoadingDialog()
            page = 1
            needAds = false
            presenter?.requestCategory(getPageKey(), page, sortField, sortOrder, false, subCategoryId)
        }
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View? {
        mFragmentView = inflater.inflate(R.layout.home_other_tab_fragment, container, false)

        ButterKnife.bind(this, mFragmentView)
        headerManager = HeaderContainer.create(activity, container)
        loadingLayout = BdPtrLoadingLayout(activity, PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null)
        // Without arguments, or without a "source" key, the tab key stays "home", which also
        // prefixes the analytics page names.
        source = arguments?.getString("source", "home") ?: "home"
        // Must be paired with the unregister in onDestroyView; every onEventMainThread handler
        // below depends on this registration.
        EventBus.getDefault().register(this)
        // A null bundle on first creation leaves all three filters null, so the first request
        // carries no filters.
        sortField = savedInstanceState?.getString("sortField")
        sortOrder = savedInstanceState?.getString("sortOrder")
        subCategoryId = savedInstanceState?.getString("subCategoryId")
        return mFragmentView
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sub-category row is added at index 0 of the floating container, above the floating
        // sort bar declared in the layout.
        subCategoryModule = SubCategoryModule(context, homeFloatContainer, subCategoryListener)
        subCategoryModule?.selectedIndex = 2
        homeFloatContainer.addView(subCategoryModule?.rootView, 0)
        sortAdapter = HomeSortAdapter(requireContext())
        sortAdapter?.clickListener = sortListener
        sortAdapter?.mode = 2
        homeSortFloat.type = 2
        homeSortFloat.adapter = sortAdapter
        cateId = arguments?.getString("arg_cate_id", "") ?: ""
        presenter = HomeDataLoader(this)
        disposables = CompositeDisposable()
        recyclerView = pullToRefresh.refreshableView
        recyclerView?.layoutManager = XRLinearLayoutManager(requireContext())
        recyclerView?.itemAnimator = DefaultItemAnimator()
        // The adapter shares the countdown list, both filter listeners and the analytics map with
        // this fragment, so filter rows inside the list and the floating copies trigger the same
        // reloads.
        tabAdapter = TabAdapter(this, null)
        tabAdapter?.setTabKey(source)
        tabAdapter?.setMarketings(brandItems)
        tabAdapter?.setSortListener(sortListener)
        tabAdapter?.setModuleListener(subCategoryListener)
        tabAdapter?.setDumpMap(params)
        tabAdapter?.addHeaderView(headerManager?.root)
        headerManager?.getRoot()?.setPadding(0, 1, 0, 0)
        // Load-more is offered while hasMore is true; each trigger asks for the page after the
        // last one received.
        tabAdapter?.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            override fun canLoadMore() : Boolean {
                return hasMore
            }

            override fun onLoadMore() {
                loadNextPage()
            }
        })
        recyclerView?.adapter = tabAdapter

        // The loop banner is section 0 of the header; the HomeAdGroup handler looks it up by that
        // index.
        headerManager?.addSection(HeaderLoopBanner.create(activity, headerManager?.root), 0)
        updatePullStyle()
        pullToRefresh.setHeaderLayout(loadingLayout)
        pullToRefresh.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            // A manual pull reloads page 1 and also broadcasts HomeRefreshEvent.
            override fun onRefresh(base : PullToRefreshBase<RecyclerView>) {
                loadFirstPage()
                EventBus.getDefault().post(HomeRefreshEvent())
            }
        })
        backToTop.setOnBackTopListener(object : SimpleBackToTopButton.BackTopListener {
            override fun onBackTop() {
                updateFloatPosition(false)
            }
        })

        // Drives the floating filters from the scroll. At the very top they hide instantly. While
        // the first visible position is above 1, a downward scroll of more than 3 px (for example
        // dy = 5) slides them away and an upward scroll of 3 px or more slides them in. At
        // position 1 they appear without animation, and at position 0 they hide instantly.
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView : RecyclerView, dx : Int, dy : Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (!hasFilterOptions) return

                val manager = recyclerView.layoutManager as LinearLayoutManager
                if (recyclerView.computeVerticalScrollOffset() <= 0) {
                    updateFloatPosition(false)
                } else {
                    val first = manager.findFirstVisibleItemPosition()
                    if (first > 1) {
                        if (dy > 3) {
                            updateFloatPosition(true)
                        } else if (dy <= -3) {
                            showFloatContainer(true)
                        }
                    } else if (first > 0) {
                        showFloatContainer(false)
                    } else {
                        updateFloatPosition(false)
                    }
                }
            }
        })

        // Click events from list items: "click" opens the item's target, and brand items are also
        // tracked. "button" appends position and track data to the item's own parameter list
        // before tracking, then opens the label.
        tabAdapter?.events?.let {
            disposables?.add(it.subscribe(Consumer<TabAdapter.TabItemEvent<BaseMainModle>> {
                if ("click" == it.tag) {
                    if (it.item is BrandModle) {
                        // Position is counted from the first brand item by subtracting the
                        // adapter's header count, so with two filter rows the adapter position 2
                        // is reported as 0.
                        AnalyticsTracker.trackEventClick(
                                "e_name", AnalyticsTracker.buildPageName(source) + "品牌专场列表点击",
                                "event_id", (it.item as BrandModle?)!!.eventId,
                                "position", (it!!.position - (tabAdapter?.getHeaderCount() ?: 0)),
                                "item_track_data", it.item.analyseIdTrackData(),
                                "page_track_data", pageTrackData
                        )
                    }
                    UrlRouter.openWithoutParams(it.item.target, activity)
                } else if ("button" == it.tag) {
                    val param = it.items
                    if (param != null) {
                        param.add("position")
                        param.add(it!!.position - (tabAdapter?.getHeaderCount() ?: 0))
                        param.add("item_track_data")
                        param.add(it.item.analyseIdTrackData())
                        param.add("page_track_data")
                        param.add(pageTrackData)
                        AnalyticsTracker.trackEventClick(*param.toTypedArray())
                    }
                    UrlRouter.openWithoutParams(it.label, activity)
                }
            }))
        }
        // Shows the loading state before the first request; onLoadFinished hides the empty view
        // once data arrives.
        resetEmptyView()
        loadFirstPage()
    }

    /**
     * Hides the floating filters, either by animating them up by floatOffset over 300 ms or by
     * moving them there at once and marking them GONE. A running show animation is cancelled first
     * so the two animators do not fight.
     */
    private fun updateFloatPosition(isHide : Boolean) {
        if (!isFloatShown) {
            return
        }
        showAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        if (isHide) {
            hideAnimator = ObjectAnimator.ofFloat(homeFloatContainer, "translationY", homeFloatContainer.translationY, (-floatOffset).toFloat()).setDuration(300)
            hideAnimator?.start()
        } else {
            homeFloatContainer.translationY = (-floatOffset).toFloat()
            homeFloatContainer.visibility = View.GONE
        }
        isFloatShown = false
    }

    /**
     * Uses the gradient colours from HomeStyleManager when a pull style is set, otherwise a fixed
     * flat colour; it runs on setup and again on PullStyleChangeEvent.
     */
    private fun updatePullStyle() {
        if (HomeStyleManager.INS.getPullBgStyle() != null) {
            loadingLayout?.switchVersion(0)
            loadingLayout?.setPtrBackgroundDrawable(HomeStyleManager.INS.getPullBgStyle().mStartColor, HomeStyleManager.INS.getPullBgStyle().mEndColor)
        } else {
            loadingLayout?.switchVersion(1)
            loadingLayout?.setPtrBackgroundDrawable("#F2F4F6", "#F2F4F6")
        }
    }

    /**
     * Resets to page 1 but keeps the current filters and needAds, so the ads are fetched again
     * unless a filter click cleared needAds.
     */
    private fun loadFirstPage() {
        page = 1
        presenter?.requestCategory(getPageKey(), page, sortField, sortOrder, true, subCategoryId)
    }

    override fun getPageKey() : String {
        return cateId
    }

    /**
     * Handles every page response. Page numbering and hasMore come from the server rather than
     * being counted here.
     */
    override fun onMainInfo(mainInfo : MainInfo) {
        tabAdapter?.onLoadFinished()
        pullToRefresh.mode = PullToRefreshBase.Mode.PULL_FROM_START
        page = mainInfo.page
        hasMore = mainInfo.hasMore
        pageTrackData = mainInfo.pageTrackData ?: ""
        val list = BrandListBean.getData(mainInfo.brandListV2, pageTrackData)
        var hasTakePrice = false
        if (!list.isNullOrEmpty()) {
            // The price switch is offered only if the first brand's first product has a takePrice.
            hasTakePrice = (list[0] as? BrandModle)?.productInfos?.firstOrNull()?.takePrice != null
        }
        homeSortFloat.showSwitchButton = hasTakePrice
        // Page 1 only: the filter rows are added as list items, and their count becomes the
        // adapter's header count, which the analytics positions and the scroll target depend on.
        if (page == 1) {
            tabAdapter?.resetMaxBoundPosition()
            hasFilterOptions = mainInfo.sortModel != null || mainInfo.subCategories?.isNotEmpty() == true

            floatOffset = 0
            mainInfo.subCategories?.takeIf { it.isNotEmpty() }?.let {
                // Both rows present gives floatOffset = dip2px(76) + dip2px(44); with only the
                // sort bar it is dip2px(44).
                floatOffset += DensityUtils.dip2px(76.0F)
                val subCategoryModel = SubCategoryModel()
                subCategoryModel.subCategories = it
                tabAdapter?.add(subCategoryModel)
            }
            mainInfo.sortModel?.let {
                tabAdapter?.setShowSwitchButton(hasTakePrice)
                floatOffset += DensityUtils.dip2px(44.0F)
                tabAdapter?.add(it)
            }
            homeSortFloat.dataList = mainInfo.sortModel?.items
            subCategoryModule?.setCategories(mainInfo.subCategories)
            tabAdapter?.let {
                it.setHeaderCount(it.getDataCount())
            }
        }

        if (page == 1) {
            pageListener?.onDataLoaded(true, pageTrackData, list)
        } else {
            pageListener?.onDataLoaded(false, pageTrackData, list)
        }
        tabAdapter?.addData(list)

        // An empty list shows the empty message with a retry action and returns early, so ads,
        // back-to-top binding and scrolling are skipped. needAds is still restored to true.
        tabAdapter?.let {
            it.getData()?.let {
                if (it.isEmpty()) {
                    EmptyViewUtil.showEmpty(emptyView, "小二正在努力上架中~", View.OnClickListener {
                        resetEmptyView()
                        loadFirstPage()
                    })
                    needAds = true
                    dismissLoadingDialog()
                    return
                }
            }
        }

        // With no further pages the adapter is told loading ended, which stops further load-more
        // calls.
        if (!hasMore) {
            tabAdapter?.onLoadFailed()
        }

        if (page == 1) {
            // The back-to-top button is bound once per page-1 load, with the total count when the
            // server reports one and a fixed threshold otherwise.
            if (mainInfo.mTotalCount > 0) {
                backToTop.bindRecyclerViewWithNumber(recyclerView, 1, mainInfo.mTotalCount)
            } else {
                backToTop.bindRecyclerView(recyclerView, 4)
            }
        }

        adId = mainInfo.adId
        adKey = mainInfo.adKey
        // Ads are requested only for page 1 and only when no filter click cleared needAds. The ids
        // are copied so the callback keeps the values of this request.
        if (mainInfo.page == 1 && needAds && presenter != null) {
            val tabId = cateId
            val requestAdId = adId
            val requestAdKey = adKey
            // A non-positive ad id skips the network request and posts a HomeAdGroup with null
            // ads, which the banner handler turns into a clear of the section.
            if (requestAdId <= 0) {
                EventBus.getDefault().post(HomeAdGroup(tabId, requestAdId, null))
            } else {
                val request = XRAdsRequest()
                request.addAdId(requestAdId)
                request.setRequestListener(HomeDataLoader.AdsListCallback(requestAdKey, tabId, requestAdId))
                RequestDispatcher.dispatch(request)
            }
        }
        needAds = true

        if (pendingScrollMode == 2 || scrollMode == 2) {
            // Scrolls to position 1 when there is any header item, otherwise to 0.
            recyclerView?.scrollToPosition(if ((tabAdapter?.getHeaderCount() ?: 0) > 0) 1 else 0)
            pendingScrollMode = 1
            scrollMode = 1
        }
        dismissLoadingDialog()
        LaunchTimer.refreshTime()
    }

    override fun onLoadFinished() {
        emptyView.visibility = View.GONE
        pullToRefresh.onRefreshComplete()
    }

    /**
     * Disables pulling until a later onMainInfo restores PULL_FROM_START, and shows an error view
     * whose retry resets the scroll mode and reloads page 1.
     */
    override fun onLoadFailed() {
        dismissLoadingDialog()
        updateFloatPosition(false)
        pullToRefresh.mode = PullToRefreshBase.Mode.DISABLED
        ToastUtil.showToast("请求错误，请稍候重试")
        emptyView.visibility = View.VISIBLE
        emptyView.showError(object : View.OnClickListener {
            override fun onClick(view : View) {
                resetEmptyView()
                pendingScrollMode = 1
                loadFirstPage()
            }
        })
    }

    fun resetEmptyView() {
        emptyView.showLoading()
    }

    /**
     * Cancels pending requests and subscriptions before the countdowns are paused and dropped, so
     * late responses or events are not delivered to a view that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.cancelRequests()
        disposables?.dispose()
        headerManager?.clear()
        //停止生命周期
        for (item in brandItems) {
            item.pause()
        }
        brandItems.clear()
        EventBus.getDefault().unregister(this)
    }

    //region 广告、刷新事件
    fun onEventMainThread(event : HomeAdGroup) {
        // Every registered tab receives this event, so only one whose tab id and ad id match this
        // fragment is applied. Empty ads or a binding exception clear the banner section.
        if (TextUtils.equals(event.title, cateId) && event.position == adId) {
            val ads = event.ads
            var section : HeaderSection<List<Ads>>? = headerManager?.getSection(0)
            try {
                if (ads != null && !ads.isEmpty()) {
                    section?.bindData(ads)
                    section?.refresh()
                } else {
                    section?.clear()
                }
            } catch (e : Exception) {
                section?.clear()
            }
            // A tab that is not visible keeps its header marked invisible after the rebind.
            if (!userVisibleHint) {
                headerManager?.onVisibilityChanged(false)
            }
        }
    }

    fun onEventMainThread(event : HomeRefreshRequestEvent) {
        loadFirstPage()
        EventBus.getDefault().post(HomeRefreshEvent())
    }
    //endregion

    //region 外部事件
    fun onEventMainThread(networkStateEvent : NetworkStateEvent) {
        // Reloads page 1 only when the connection comes back, not when it is lost.
        if (networkStateEvent.connected) {
            loadFirstPage()
        }
    }

    fun onEventMainThread(remedyBlackKey : PullStyleChangeEvent?) {
        if (loadingLayout != null) {
            updatePullStyle()
        }
    }

    /**
     * Applies the price-display switch to the floating bar and to every list item; the toast is
     * shown only by the tab the user can see.
     */
    fun onEventMainThread(event : BrandFlag) {
        homeSortFloat.setSwitchOpened(event.value)
        tabAdapter?.setSwitchButtonEnabled(event.value)
        tabAdapter?.notifyDataSetChanged()
        if (userVisibleHint) {
            when (event.value) {
                true -> ToastUtil.showToast(context, "已切换成到手价展示模式")
                else -> ToastUtil.showToast(context, "已切换成拿货价展示模式")
            }
        }
    }
    //endregion

    override fun getPageListener() : MutableList<PageListener> {
        var listener : MutableList<PageListener> = ArrayList()
        pageListener = RecyclerExposureTracker(pullToRefresh)
        params["e_name"] = AnalyticsTracker.buildPageName(source) + "品牌专场列表"
        params["uid_type"] = XUserManager.getUserInfo().level
        pageListener?.setExtraParams(params)
        listener.add(pageListener!!)
        return listener
    }

    private fun resumeBrandItems() {
        headerManager?.onVisibilityChanged(true)
        for (item in brandItems) {
            item.resume()
        }
    }

    private fun pauseBrandItems() {
        headerManager?.onVisibilityChanged(false)
        for (item in brandItems) {
            item.pause()
        }
    }

    /**
     * Countdowns resume only when both this fragment and its parent are visible and user-visible.
     * onPause pauses them unconditionally.
     */
    override fun onResume() {
        super.onResume()
        if (parentFragment != null && parentFragment!!.isVisible && parentFragment!!.userVisibleHint && isVisible && userVisibleHint) {
            resumeBrandItems()
        }
    }

    override fun onPause() {
        super.onPause()
        pauseBrandItems()
    }

    /**
     * Tab switches call this with no lifecycle change, so the countdowns and the header banner are
     * toggled here as well.
     */
    override fun setUserVisibleHint(isVisibleToUser : Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            resumeBrandItems()
        } else {
            pauseBrandItems()
        }
    }

    override fun onHiddenChanged(hidden : Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            pauseBrandItems()
        } else {
            resumeBrandItems()
        }
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("sortField", sortField)
        outState.putString("sortOrder", sortOrder)
        outState.putString("subCategoryId", subCategoryId)
    }

    /**
     * page only advances when a response arrives, so triggers that come before it request the same
     * next page again.
     */
    private fun loadNextPage() {
        presenter?.requestCategory(getPageKey(), page + 1, sortField, sortOrder, true, subCategoryId)
    }

    /**
     * Shows the floating filters, restoring the sub-category row's scroll position and cancelling
     * a running hide animation. With visible it slides them to translationY 0 over 300 ms,
     * otherwise it places them there at once.
     */
    private fun showFloatContainer(visible : Boolean) {
        if (!isFloatShown) {
            subCategoryModule?.restoreScrollPosition()
            hideAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                }
            }
            if (visible) {
                homeFloatContainer.visibility = View.VISIBLE
                showAnimator = ObjectAnimator.ofFloat(homeFloatContainer, "translationY", homeFloatContainer.translationY, 0F).setDuration(300)
                showAnimator?.start()
            } else {
                homeFloatContainer.visibility = View.VISIBLE
                homeFloatContainer.translationY = 0F
            }
            isFloatShown = true
        }
    }

}
