/*
 * Shows a home-page tab made of a pull-to-refresh list: fixed ad headers (banner, icons, capsule,
 * hot products, hot area) on top, then marketing, shop-window, join-VIP and sort modules, then
 * paged brand entries. A pull, a reload event or a cache update calls loadData, which resets to
 * page 1 and asks the presenter for the brand list and home data. The results come back through
 * onMainInfo, onHotProducts and the EventBus handlers, which fill the adapter and headers. Scroll
 * position decides whether a floating copy of the sort bar is shown. Visibility callbacks pause
 * and resume countdowns and GIF playback, and onDestroyView undoes the work done in onCreateView
 * and onViewCreated.
 */
package com.torvilia.xretail.home.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.torvilia.xretail.home.R
import com.torvilia.xretail.home.adapter.TabAdapter
import com.torvilia.xretail.home.event.HomeRefreshEvent
import com.torvilia.xretail.home.event.HomeReloadEvent
import com.torvilia.xretail.home.model.HomeAdIcons
import com.torvilia.xretail.home.model.HomeAdsModel
import com.torvilia.xretail.home.model.HotProductModel
import com.torvilia.xretail.home.model.maininfo.BaseMainModle
import com.torvilia.xretail.home.model.maininfo.BrandListBean
import com.torvilia.xretail.home.model.maininfo.BrandModle
import com.torvilia.xretail.home.model.maininfo.BrandSortModel
import com.torvilia.xretail.home.model.maininfo.MainInfo
import com.torvilia.xretail.home.model.maininfo.MarketingsModle
import com.torvilia.xretail.home.model.maininfo.ShopWindowsModle
import com.torvilia.xretail.home.timing.LaunchTimer
import com.torvilia.xretail.home.presenter.HomeDataLoader as HomeMainPresenter
import com.torvilia.xretail.home.presenter.HotProductCallback as HomeMainView
import com.torvilia.xretail.home.sort.HomeSortAdapter
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.CountdownController as BrandMarketingsViewHolder
import com.torvilia.xretail.home.widget.header.HeaderBanner
import com.torvilia.xretail.home.widget.header.HeaderCapsule
import com.torvilia.xretail.home.widget.header.HeaderContentIcons
import com.torvilia.xretail.home.widget.header.HeaderHotSpot as HeaderHotArea
import com.torvilia.xretail.home.widget.header.HotProductHeaderWrapper as HeaderHotProduct
import com.torvilia.xretail.home.widget.header.HeaderSection as HomeHeader
import com.torvilia.xretail.home.widget.header.HomeHeaderManager
import com.torvilia.xretail.sdk.account.XUserManager
import com.torvilia.xretail.sdk.priceswitch.BrandFlag
import com.torvilia.xretail.sdk.event.StyleRefreshEvent
import com.torvilia.xretail.sdk.netcache.event.NetCacheEvent
import com.torvilia.xretail.sdk.navigation.UrlRouter as Navigator
import com.torvilia.xretail.sdk.style.HomeStyle
import com.torvilia.xretail.sdk.style.HomeStyleManager
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.CheckUtils
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.ListUtils
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton
import com.torvilia.xretail.sdk.view.XRHorizontalScrollView
import com.torvilia.xretail.sdk.widget.BdPtrLoadingLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.dovar.dtoast.ToastUtil
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.ad.Ads
import com.valsaro.minebex.analyse.ListPageListener
import com.valsaro.minebex.analyse.PageListener
import com.valsaro.minebex.analyse.annotation.TrackPage
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DisplayUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the presenter's callback: onMainInfo, onHotProducts, onLoadFinished and onLoadFailed
 * receive results. It also registers with EventBus, from onCreateView until onDestroyView, for ad,
 * reload, cache, style and price-mode events.
 */
@TrackPage
class HomeMartShowFragment : BaseHomeFragment(), HomeMainView {
    /**
     * Read by the adapter's load-more helper and set from each response, so false stops further
     * page requests.
     */
    private var hasMore: Boolean = true
    /**
     * Set on page 1 from the response; together with hasShopWindow it gives the list position of
     * the in-list sort bar used by the scroll listener.
     */
    private var hasJoinVip: Boolean = false
    private var ptrLoadingLayout: BdPtrLoadingLayout? = null
    private var sortAdapter: HomeSortAdapter? = null
    private var tabAdapter: TabAdapter? = null
    private var presenter: HomeMainPresenter? = null

    @BindView(R.id.pull_to_refresh)
    lateinit var pullToRefresh: PullToRefreshRecyclerView
    @BindView(R.id.empty_view)
    lateinit var emptyView: EmptyView
    @BindView(R.id.home_sort_float)
    lateinit var homeSortFloat: XRHorizontalScrollView<BrandSortModel.Item>
    @BindView(R.id.float_ad)
    lateinit var floatAd: ImageView
    @BindView(R.id.back_to_top)
    lateinit var backToTop: SimpleBackToTopButton

    private var recyclerView: RecyclerView? = null
    private var disposables: CompositeDisposable? = null
    private var headerManager: HomeHeaderManager? = null
    private var hasSortModel: Boolean = false
    private var sortFloatShown: Boolean = false
    private val category: String = "all"
    private var source: String = "home"
    private var page: Int = 1
    /**
     * After a page arrives, the value 2 makes onMainInfo scroll to the first item after the
     * headers and then set it back to 1; the sort click stores the clicked position here.
     */
    private var pendingScroll: Int = 1
    private var sortField: String? = null
    private var sortOrder: String? = null
    /**
     * Taken from the latest response (empty when absent) and attached to every click and list
     * analytics call.
     */
    private var pageTrackData = ""
    /**
     * Created in getPageListener; it stays null until that call, so the onDataLoaded calls in
     * onMainInfo do nothing before it.
     */
    private var analyseListener: ListPageListener? = null
    /**
     * The same map object is handed to the adapter in onViewCreated and filled with page name and
     * user level in getPageListener.
     */
    private val trackParams = HashMap<String, Any>()

    private var hasShopWindow = false

    /**
     * Shared by the floating sort bar and the in-list sort module, so a click on either starts the
     * same page-1 reload.
     */
    private val sortListener = object : XRHorizontalScrollView.OnItemClickListener<BrandSortModel.Item> {
        override fun onItemClick(itemView: View, item: BrandSortModel.Item, position: Int) {
            // Clicking a "single" item that is already checked is ignored; any other click
            // reloads.
            if (!(item.checked && item.type == "single")) {
                sortField = item.sortField
                // A single item always uses its own order. An already checked toggling item flips
                // its order, e.g. "asc" gives "desc" and anything else gives "asc". An unchecked
                // one starts from its own order.
                sortOrder = if (item.type == "single") {
                    item.sortOrder
                } else if (item.checked) {
                    if (item.sortOrder == "asc") "desc" else "asc"
                } else {
                    item.sortOrder
                }
                pendingScroll = position
                showLoadingDialog()
                page = 1
                presenter?.requestCategory(getPageKey(), page, sortField, sortOrder, false)
            }
        }

    }

    /**
     * The countdown holders registered through the adapter; they are paused or resumed with the
     * tab's visibility and paused and dropped in onDestroyView.
     */
    private val brandMarketings = ArrayList<BrandMarketingsViewHolder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.home_martshow_fragment, container, false)
        ButterKnife.bind(this, mFragmentView)
        headerManager = HomeHeaderManager.create(activity, container)
        ptrLoadingLayout = BdPtrLoadingLayout(activity, PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null)
        // Falls back to "home" when there are no arguments, no "source" key, or a stored null
        // value.
        source = (if (arguments == null) "home" else arguments!!.getString("source", "home")) ?: "home"

        EventBus.getDefault().register(this)
        // Restores the sort choice saved in onSaveInstanceState, so the first loadData after
        // recreation asks for the same ordering; both stay null on a fresh start.
        sortField = savedInstanceState?.getString("sortField")
        sortOrder = savedInstanceState?.getString("sortOrder")
        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sortAdapter = HomeSortAdapter(requireContext())
        sortAdapter?.clickListener = sortListener
        sortAdapter?.mode = 2
        homeSortFloat.type = 2
        homeSortFloat.adapter = sortAdapter
        homeSortFloat.visibility = View.GONE
        presenter = HomeMainPresenter(this)
        disposables = CompositeDisposable()
        recyclerView = pullToRefresh.refreshableView

        recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.itemAnimator = DefaultItemAnimator()
        // The adapter receives the tab key, the countdown list, the sort listener, the tracking
        // map and the header container before it is attached to the list.
        tabAdapter = TabAdapter(this, null)
        tabAdapter?.setTabKey(source)
        tabAdapter?.setMarketings(brandMarketings)
        tabAdapter?.setSortListener(sortListener)
        tabAdapter?.setDumpMap(trackParams)
        tabAdapter?.setHeaderView(headerManager?.getContainer())
        tabAdapter?.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            // Load-more stops once a response reports hasMore false.
            override fun canLoadMore(): Boolean {
                return hasMore
            }

            override fun onLoadMore() {
                // Asks for the page after the last one received; page itself is only updated when
                // onMainInfo reads the response's page.
                presenter?.requestCategory(category, page + 1, sortField, sortOrder)
            }
        })
        recyclerView?.adapter = tabAdapter

        // Header slots 0 to 4 are fixed here, and the ad handlers below look headers up by these
        // same indices, so reordering them changes which header each ad list reaches.
        headerManager?.addHeader(HeaderBanner.create(context, headerManager?.getContainer()), 0)
        headerManager?.addHeader(HeaderContentIcons.create(context, headerManager?.getContainer()), 1)
        headerManager?.addHeader(HeaderCapsule.create(context, headerManager?.getContainer()), 2)
        headerManager?.addHeader(HeaderHotProduct(requireContext(), headerManager!!.getContainer()), 3)
        headerManager?.addHeader(HeaderHotArea.create(context, headerManager?.getContainer()), 4)

        updatePullStyle()
        pullToRefresh.setHeaderLayout(ptrLoadingLayout)
        // A manual pull refreshes the style, reloads both requests and tells other listeners
        // through HomeRefreshEvent.
        pullToRefresh.setOnRefreshListener { base ->
            run {
                HomeStyleManager.refreshStyle(3)
                loadData()
                EventBus.getDefault().post(HomeRefreshEvent())
            }
        }

        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The floating ad fades to half opacity while the user drags and back to full when
                // scrolling stops, each over 300 ms.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    floatAd.animate().alpha(0.5f).setDuration(300).start()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floatAd.animate().alpha(1f).setDuration(300).start()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Without a sort module in the list there is nothing to float, so scroll tracking
                // stops here.
                if (!hasSortModel) {
                    return
                }
                // position of the sort bar inside the list headers
                val position = (if (hasShopWindow) 1 else 0) + if (hasJoinVip) 1 else 0
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                if (firstVisible <= position) {
                    hideSortFloat(false)
                } else if (firstVisible > position + 1) {
                    if (dy > 3) {
                        hideSortFloat(true)
                    } else if (dy <= -3) {
                        showSortFloat(true)
                    }
                } else {
                    showSortFloat(false)
                }
            }
        })

        backToTop.setOnShowListener(object : SimpleBackToTopButton.ShowStateListener {
            override fun onShow() {
                // While the back-to-top button is shown, the floating ad is moved 52 dp up, and it
                // returns to 0 when the button hides.
                floatAd.animate().translationY((-(DisplayUtils.dp2px(52f))).toFloat()).setInterpolator(LinearInterpolator()).duration = 100
            }

            override fun onHide() {
                floatAd.animate().translationY(0f).setInterpolator(LinearInterpolator()).duration = 100
            }
        })

        // Adapter events are collected into disposables so onDestroyView can stop them with the
        // view.
        if (tabAdapter?.events != null) {
            if (disposables != null) {
                disposables?.add(tabAdapter?.events!!.subscribe(Consumer { brandEvent ->
                    if (brandEvent.tag == "click") {
                        if (brandEvent.item is BrandModle) {
                            AnalyticsTracker.trackEventClick(
                                    "e_name", AnalyticsTracker.buildPageName(source) + "品牌专场列表点击",
                                    "event_id", (brandEvent.item as BrandModle).eventId,
                                    "position", brandEvent.position - (tabAdapter?.getHeaderCount() ?: 0),
                                    "item_track_data", (brandEvent.item as BaseMainModle).analyseIdTrackData(),
                                    "page_track_data", pageTrackData)
                        }
                        Navigator.open((brandEvent.item as BaseMainModle).target, activity)
                    } else if (brandEvent.tag == "button") {
                        // For "button" events the adapter's key-value list is extended with
                        // position and track-data pairs and spread into one tracking call; the
                        // event's label is opened even when no list came with it.
                        if (brandEvent.items != null) {
                            brandEvent.items.add("position")
                            brandEvent.items.add(brandEvent.position - (tabAdapter?.getHeaderCount() ?: 0))
                            brandEvent.items.add("item_track_data")
                            brandEvent.items.add((brandEvent.item as BaseMainModle).analyseIdTrackData())
                            brandEvent.items.add("page_track_data")
                            brandEvent.items.add(pageTrackData)
                            brandEvent.items.toArray().let {
                                AnalyticsTracker.trackEventClick(*it)
                            }
                        }
                        Navigator.open(brandEvent.label, activity)
                    }
                }))
            }
        }
        // Resets the empty view before the first load so a state left from earlier does not show.
        clearEmptyView()
        loadData()
    }

    private fun hideSortFloat(animate: Boolean) {
        if (!sortFloatShown) {
            return
        }
        // The animated path only slides the bar 44 dp up and leaves it visible; the immediate path
        // also sets it GONE. The sortFloatShown flag keeps repeated scroll callbacks from starting
        // the animation again.
        if (animate) {
            homeSortFloat.animate().translationY((-(DisplayUtils.dp2px(44f))).toFloat()).setDuration(300).start()
        } else {
            homeSortFloat.translationY = (-(DisplayUtils.dp2px(44f))).toFloat()
            homeSortFloat.visibility = View.GONE
        }
        sortFloatShown = false
    }

    private fun showSortFloat(animate: Boolean) {
        if (sortFloatShown) {
            return
        }
        // Visibility is restored before sliding back, because an immediate hide left the bar GONE.
        homeSortFloat.visibility = View.VISIBLE
        if (animate) {
            homeSortFloat.animate().translationY(0f).setDuration(300).start()
        } else {
            homeSortFloat.translationY = 0f
        }
        sortFloatShown = true
    }

    private fun updatePullStyle() {
        // With a pull background style the layout uses version 0 with the style's start and end
        // colors; otherwise version 1 with a plain white background.
        if (HomeStyleManager.INS.getPullBgStyle() != null) {
            ptrLoadingLayout?.switchVersion(0)
            ptrLoadingLayout?.setPtrBackgroundDrawable(HomeStyleManager.INS.getPullBgStyle().mStartColor, HomeStyleManager.INS.getPullBgStyle().mEndColor)
        } else {
            ptrLoadingLayout?.switchVersion(1)
            ptrLoadingLayout?.setPtrBackgroundDrawable("#FFFFFF", "#FFFFFF")
        }
    }

    private fun updateIconAds(adIcons: List<Ads>?) {
        try {
            val homeIconHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(1)
            // The icon row is filled only with exactly 5 ads. Any other count, e.g. 4, or a null
            // list clears it. An equal list skips the rebind and refresh.
            if (adIcons != null && adIcons.size == 5) {
                if (ListUtils.isEqual(homeIconHeader?.data, adIcons)) {
                    return
                }
                homeIconHeader?.bindData(adIcons)
                homeIconHeader?.refresh()
            } else {
                homeIconHeader?.clear()
            }
        } catch (e: Exception) {
            val homeIconHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(1)
            homeIconHeader?.clear()
        }
    }

    override fun onHotProducts(hotProductModel: HotProductModel?) {
        try {
            val header: HomeHeader<List<Ads>>? = headerManager?.getHeader(3)
            // Slot 3 holds the hot-product wrapper registered in onViewCreated, and data is bound
            // to the header inside it; a null model clears that inner header.
            val hotProductHeader = header as HeaderHotProduct?
            if (hotProductModel != null) {
                if (hotProductHeader != null) {
                    hotProductHeader.header.bindData(hotProductModel)
                }
            } else {
                if (hotProductHeader != null) {
                    hotProductHeader.header.clear()
                }
            }
        } catch (e: Exception) {
            val header: HomeHeader<List<Ads>>? = headerManager?.getHeader(3)
            header?.clear()
        }
    }

    private fun loadData() {
        // Every full load restarts at page 1 with the current sort choice and also reloads the
        // home data.
        page = 1
        presenter?.requestCategory(category, page, sortField, sortOrder)
        presenter?.loadHomeData()
    }

    override fun getPageKey(): String {
        return category
    }

    override fun onMainInfo(mainInfo: MainInfo) {
        // The load-more state is closed first, and pulling is re-enabled here because onLoadFailed
        // turns it off.
        tabAdapter?.loadMoreCompleted()
        pullToRefresh.mode = PullToRefreshBase.Mode.PULL_FROM_START
        page = mainInfo.page
        hasMore = mainInfo.hasMore
        pageTrackData = mainInfo.pageTrackData ?: ""
        val brandModels = BrandListBean.getData(mainInfo.brandListV2, pageTrackData)

        // The price switch shows only when the first brand is a BrandModle whose first product has
        // a takePrice; an empty list hides it.
        homeSortFloat.showSwitchButton = !brandModels.isNullOrEmpty() && (brandModels[0] as? BrandModle)?.productInfos?.firstOrNull()?.takePrice != null

        var hasMarketing = false
        // whether the next header module still has to draw the fade
        var respectVipFirst = true
        if (page == 1) {
            // Only page 1 rebuilds the modules above the brand list; later pages only append
            // brands.
            tabAdapter?.clear()

            if (!mainInfo.marketings.isNullOrEmpty()) {
                MarketingsModle().apply {
                    mList.clear()
                    mList.addAll(mainInfo.marketings)
                }.let {
                    // backgroundFor also writes the style color into the model, and returns true
                    // only for a non-default color.
                    hasMarketing = backgroundFor(it)
                    tabAdapter?.add(it)
                }

                if (!hasMarketing) respectVipFirst = false
            }

            // The shop window's left slot takes the type 1 entry and its right slot takes a type 2
            // or 3 entry; with several matches the last one wins.
            if (!mainInfo.shopWindowIsLegal()) {
                hasShopWindow = false
            } else {
                hasShopWindow = true
                ShopWindowsModle().apply {
                    mainInfo.shopWindow?.forEach {
                        if (it.type == 1) {
                            this.mLeftShopWindow = it
                        }
                        if (it.type == 2 || it.type == 3) {
                            this.mRightShopWindow = it
                        }
                    }
                }.let {
                    if (respectVipFirst) {
                        it.showFade = true
                        respectVipFirst = false
                    }
                    tabAdapter?.add(it)
                }
            }

            // hasShopWindow and hasJoinVip are recomputed here for the scroll listener's sort bar
            // position.
            hasJoinVip = mainInfo.joinVip != null
            mainInfo.joinVip?.let {
                if (respectVipFirst) {
                    it.showFade = true
                    respectVipFirst = false
                }
                tabAdapter?.add(it)
            }

            hasSortModel = mainInfo.sortModel != null
            mainInfo.sortModel?.let {
                tabAdapter?.setShowSwitchButton(!brandModels.isNullOrEmpty() && (brandModels[0] as? BrandModle)?.productInfos?.firstOrNull()?.takePrice != null)
                tabAdapter?.add(it)
                // The floating bar shows the same items as the in-list sort module, so both
                // reflect the same choice.
                homeSortFloat.dataList = it.items
            }
            // The header count becomes the number of modules added above, and it is subtracted
            // from event positions and used as the scroll target.
            tabAdapter?.setHeaderCount(tabAdapter?.getExtraCount() ?: 0)

            if (!mainInfo.brandListV2.isNullOrEmpty()) {
                // Takes the first brand entry's model; the list was checked non-empty on the line
                // above.
                val firstMarket = Observable.fromIterable(mainInfo.brandListV2).blockingFirst(null).modle
                if (respectVipFirst && CheckUtils.isValid(firstMarket)) {
                    firstMarket.showFade = true
                }
            }
        }

        if (page == 1) {
            analyseListener?.onDataLoaded(true, pageTrackData, brandModels)
        } else {
            analyseListener?.onDataLoaded(false, pageTrackData, brandModels)
        }
        tabAdapter?.addAll(brandModels)

        // When nothing at all was added the empty message with a retry is shown, and the method
        // returns before the no-more footer, back-to-top binding, pending scroll and launch
        // timing.
        if (tabAdapter?.getItems() != null && tabAdapter!!.getItems().isEmpty()) {
            EmptyViewUtil.showEmpty(emptyView, "小二正在努力上架中~", View.OnClickListener {
                clearEmptyView()
                loadData()
            })
            dismissLoadingDialog()
            return
        }
        if (!hasMore) {
            tabAdapter?.showNoMore()
        }

        if (page == 1) {
            // With a positive total the back-to-top button is bound with the count; otherwise the
            // plain binding is used.
            if (mainInfo.mTotalCount > 0) {
                backToTop.bindRecyclerViewWithNumber(recyclerView, 1, mainInfo.mTotalCount)
            } else {
                backToTop.bindRecyclerView(recyclerView, 4)
            }
        }
        if (pendingScroll == 2) {
            recyclerView?.scrollToPosition(tabAdapter?.getHeaderCount() ?: 0)
            pendingScroll = 1
        }
        dismissLoadingDialog()
        LaunchTimer.refreshTime()
    }

    override fun onLoadFinished() {
        emptyView.visibility = View.GONE
        pullToRefresh.onRefreshComplete()
    }

    override fun onLoadFailed() {
        dismissLoadingDialog()
        // On failure the floating bar is hidden, pulling is disabled until the next success, and
        // the error view's retry clears any pending scroll before reloading.
        hideSortFloat(false)
        pullToRefresh.mode = PullToRefreshBase.Mode.DISABLED
        ToastUtil.showToast("请求错误，请稍候重试")
        emptyView.visibility = View.VISIBLE
        emptyView.showError(View.OnClickListener {
            clearEmptyView()
            pendingScroll = 1
            loadData()
        })
    }

    fun clearEmptyView() {
        emptyView.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels requests and stops adapter events before the headers and countdown holders are
        // released, so late results do not reach destroyed views.
        presenter?.cancelRequests()
        disposables?.dispose()
        headerManager?.destroy()
        for (holder in brandMarketings) {
            holder.pause()
        }
        brandMarketings.clear()
        EventBus.getDefault().unregister(this)
        if (mFragmentView is ViewGroup) {
            (mFragmentView as ViewGroup).removeAllViews()
        }
    }

    /**
     * Each ad list goes to its header slot: 0 banner, 1 icons, 4 hot area, 2 capsule. An empty or
     * null list clears its header, an equal list is skipped, and an exception clears only that
     * header.
     */
    fun onEventMainThread(model: HomeAdsModel?) {
        if (model != null) {
            val banner = model.mAdBanners
            try {
                val homeBannerHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(0)
                if (banner != null && !banner.isEmpty()) {
                    if (!ListUtils.isEqual(homeBannerHeader?.data, banner)) {
                        homeBannerHeader?.bindData(banner)
                        // The banner and icon headers are refreshed after binding, while hot area
                        // and capsule are only bound.
                        homeBannerHeader?.refresh()
                    }
                } else {
                    homeBannerHeader?.clear()
                }
            } catch (e: Exception) {
                val homeBannerHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(0)
                homeBannerHeader?.clear()
            }

            val icon = model.mAdIcons
            updateIconAds(icon)

            val hotArea = model.mAdHotArea
            try {
                val homeHotAreaHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(4)
                if (hotArea != null && !hotArea.isEmpty()) {
                    if (!ListUtils.isEqual(homeHotAreaHeader?.data, hotArea)) {
                        homeHotAreaHeader?.bindData(hotArea)
                    }
                } else {
                    homeHotAreaHeader?.clear()
                }
            } catch (e: Exception) {
                val homeHotAreaHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(4)
                homeHotAreaHeader?.clear()
            }

            val capsule = model.mAdCapsule
            try {
                val homeCapsuleHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(2)
                if (capsule != null && !capsule.isEmpty()) {
                    if (!ListUtils.isEqual(homeCapsuleHeader?.data, capsule)) {
                        homeCapsuleHeader?.bindData(capsule)
                    }
                } else {
                    homeCapsuleHeader?.clear()
                }
            } catch (e: Exception) {
                val homeCapsuleHeader: HomeHeader<List<Ads>>? = headerManager?.getHeader(2)
                homeCapsuleHeader?.clear()
            }

            val iconAd = model.mAdFloat
            try {
                if (iconAd != null && !iconAd.isEmpty()) {
                    floatAd.visibility = View.VISIBLE
                    // Only the first float ad is shown. A ".gif" URL goes through Glide at
                    // immediate priority without transforms, anything else through ImageLoader,
                    // and both are skipped when the fragment has no activity.
                    val ad = iconAd[0]
                    if ((ad.img).endsWith(".gif")) {
                        val options = RequestOptions().priority(Priority.IMMEDIATE).dontTransform()
                        if (activity != null) {
                            Glide.with(activity!!).load(ad.img).apply(options).into(floatAd)
                        }
                    } else {
                        if (activity != null) {
                            ImageLoader.with(activity!!).load(ad.img).build().into(floatAd)
                        }
                    }
                    floatAd.setOnClickListener(HomeMartShowFragment.AdClickListener(this, ad))
                    AnalyticsTracker.trackAdShowForAds(ad)
                } else {
                    floatAd.visibility = View.GONE
                }
            } catch (e: Exception) {
                floatAd.visibility = View.GONE
            }
        }
    }

    /**
     * Behaves like a manual pull without the style refresh.
     */
    fun onEventMainThread(event: HomeReloadEvent) {
        loadData()
        EventBus.getDefault().post(HomeRefreshEvent())
    }

    /**
     * Reloads only when the cached response actually changed.
     */
    fun onEventMainThread(event: NetCacheEvent) {
        if (event.updated) {
            loadData()
        }
    }

    fun onEventMainThread(icons: HomeAdIcons?) {
        updateIconAds(icons?.mAdIcons)
    }

    /**
     * Re-applies the marketing background and then recomputes the shop window's fade. No
     * marketings gives fade true, marketings with the default color give false, and a custom color
     * gives true.
     */
    fun onEventMainThread(event: StyleRefreshEvent?) {
        headerManager?.updateStyle()
        val list = tabAdapter?.getItems()
        var hasMarketings = false
        var respectVipFirst = false
        if (list != null) {
            for (i in list.indices) {
                val model = list[i]
                if (model is MarketingsModle) {
                    respectVipFirst = true
                    hasMarketings = backgroundFor(model)
                    tabAdapter?.notifyDataSetChanged()
                    break
                }
            }
            for (i in list.indices) {
                val model = list[i]
                if (model is ShopWindowsModle) {
                    model.showFade = !respectVipFirst || hasMarketings
                    tabAdapter?.notifyDataSetChanged()
                    break
                }
            }
        }
        if (ptrLoadingLayout != null) {
            updatePullStyle()
        }
    }

    fun onEventMainThread(event: BrandFlag) {
        homeSortFloat.setSwitchOpened(event.value)
        tabAdapter?.setSwitchButtonEnabled(event.value)
        tabAdapter?.notifyDataSetChanged()
        // The price-mode toast appears only while this tab is the visible one; the switch states
        // are updated either way.
        if (userVisibleHint) {
            val can = event.value
            if (can) {
                ToastUtil.showToast(context, "已切换成到手价展示模式")
            } else {
                ToastUtil.showToast(context, "已切换成拿货价展示模式")
            }
        }
    }

    /**
     * Uses the style's marketing color or the default "#f2f4f6". It returns true only when the
     * stored color differs from that default, e.g. "#ff0000" gives true and no style gives false.
     */
    private fun backgroundFor(model: MarketingsModle): Boolean {
        val marketingStyle: HomeStyle.MarketingStyle? = HomeStyleManager.INS.getMarketingStyle()
        if (marketingStyle != null) {
            model.mMarketingBackgroundColor = marketingStyle.mBackgroundColor
        } else {
            model.mMarketingBackgroundColor = "#f2f4f6"
        }
        return !TextUtils.equals(model.mMarketingBackgroundColor, "#f2f4f6")
    }

    override fun getPageListener(): MutableList<PageListener> {
        val list = ArrayList<PageListener>()
        // Each call replaces analyseListener with a new one bound to the list, and puts the page
        // name and user level into the shared tracking map.
        analyseListener = (ListPageListener(pullToRefresh))
        trackParams.put("e_name", AnalyticsTracker.buildPageName(source) + "品牌专场列表")
        trackParams.put("uid_type", XUserManager.getUserInfo().level)
        analyseListener?.setExtraParams(trackParams)
        list.add(analyseListener!!)
        return list
    }

    private fun tabVisible() {
        headerManager?.setVisibleToUser(true)
        for (holder in brandMarketings) {
            holder.resume()
        }
        // The isInitialized check guards against visibility callbacks that arrive before
        // ButterKnife has bound the views.
        if (this::floatAd.isInitialized) {
            floatAd.apply {
                if (drawable is GifDrawable) {
                    (drawable as GifDrawable).start()
                }
            }
        }
    }

    private fun tabGone() {
        headerManager?.setVisibleToUser(false)
        for (holder in brandMarketings) {
            holder.pause()
        }
        if (this::floatAd.isInitialized) {
            floatAd.apply {
                if (drawable is GifDrawable) {
                    (drawable as GifDrawable).stop()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The tab counts as shown only when the parent fragment is visible with a true hint and
        // this fragment is visible with a true hint too.
        val parent = parentFragment
        if (parent != null && parent.isVisible) {
            val parent = parentFragment
            if (parent != null && parent.userVisibleHint) {
                if (isVisible && userVisibleHint) {
                    tabVisible()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Every pause stops countdowns, header playback and the floating GIF, whatever the
        // visibility was.
        tabGone()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            tabVisible()
        } else {
            tabGone()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            tabGone()
        } else {
            tabVisible()
        }
    }

    /**
     * The sort choice is saved so onCreateView can restore it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("sortField", sortField)
        outState.putString("sortOrder", sortOrder)
    }

    /**
     * Holds the fragment and the ad, and opens the ad through Navigator with the fragment's
     * current activity when clicked.
     */
    private class AdClickListener internal constructor(private val fragment: HomeMartShowFragment, private val ads: Ads) : View.OnClickListener {
        override fun onClick(v: View) {
            Navigator.openAd(ads, fragment.activity)
        }
    }

    companion object
}
