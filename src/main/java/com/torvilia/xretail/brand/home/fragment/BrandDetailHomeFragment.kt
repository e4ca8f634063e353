/*
 * Runs a brand event detail page: a pull-to-refresh nested scroll view holds a header built from
 * stacked modules and a ViewPager of tabs, and a sticky tab bar shows a floating copy once the
 * in-list bar scrolls under the toolbar. The fragment acts as BrandHomeContract.BrandHomeHost. It
 * creates a BrandHomeController in onCreate and starts loading from onCreateView through
 * loadHomeData, and the controller calls back into the show* methods to fill the header, tabs,
 * buttons and empty states. The scroll listener installed by showTabList writes scrollOffset,
 * which drives the header image translation, the top bar alpha and the floating tab bar. EventBus
 * events are handled by the onEventMainThread overloads, most of which act only while the host
 * activity is not paused and the fragment is visible; registration happens in onCreateView and is
 * undone in onDestroy.
 */
package com.torvilia.xretail.brand.home.fragment

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.event.BrandDetailSwitchTypeEvent
import com.torvilia.xretail.brand.event.PlaceholderEvent
import com.torvilia.xretail.brand.event.RecyclerEvent
import com.torvilia.xretail.brand.event.TextEvent
import com.torvilia.xretail.brand.home.BrandDrawerView
import com.torvilia.xretail.brand.home.adapter.BrandDetailTabAdapter
import com.torvilia.xretail.brand.home.manager.BrandDetailHomeManager
import com.torvilia.xretail.brand.home.manager.BrandHomeContract
import com.torvilia.xretail.brand.home.manager.BrandHomeController
import com.torvilia.xretail.brand.home.manager.ModuleContainer
import com.torvilia.xretail.brand.home.manager.tabbar.StickyTabBar
import com.torvilia.xretail.brand.home.manager.tabbar.TabVisibilityState
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailMaterialTypeHolder
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailPromotionTypeHolder
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabSortHolder
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailTabTypeHolder
import com.torvilia.xretail.brand.home.module.BrandListModule
import com.torvilia.xretail.brand.home.module.BrandHomeModule
import com.torvilia.xretail.brand.home.module.CommonModuleHolder
import com.torvilia.xretail.brand.home.request.model.BrandMainBean
import com.torvilia.xretail.brand.home.request.model.BrandTabModel
import com.torvilia.xretail.brand.home.request.model.FloatButtonBean
import com.torvilia.xretail.brand.home.request.model.NavigationModel
import com.torvilia.xretail.brand.material.model.MaterialModel
import com.torvilia.xretail.brand.view.BrandTopBarView
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.badge.BadgeHelper
import com.torvilia.xretail.sdk.badge.MessageBadgeCnt
import com.torvilia.xretail.sdk.event.BrandDetailDownBrandEvent
import com.torvilia.xretail.sdk.event.SkuInfoEvent
import com.torvilia.xretail.sdk.event.SwitchTextEvent
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.priceswitch.PriceSwitchGuide
import com.torvilia.xretail.sdk.priceswitch.ValueFlag
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.StringUtils
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.torvilia.xretail.sdk.view.BadgeTextView
import com.torvilia.xretail.sdk.view.MineBexNestedScrollView
import com.torvilia.xretail.sdk.view.MineBexPullToRefreshNestedScrollView
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.sdk.widget.XPtrLoadingLayout
import com.dovar.dtoast.ToastUtil
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.valsaro.minebex.AppContext
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.ViewPagerAnalyzer
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.automation.ViewBindHelper
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.net.BaseApiRequest
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.StatusBarUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import java.util.HashMap

@PageTrack(value = "品牌专场详情页", referPage = true)
class BrandDetailHomeFragment : BaseFragment(), BrandHomeContract.BrandHomeHost {
    companion object {
        /**
         * Lives in the companion object, so every instance shares it and each onCreate overwrites
         * it. It stays 0 below API 23, and the header padding and toolbar height then include no
         * status bar space.
         */
        private var statusBarHeight: Int = 0
        /**
         * Scroll distance over which the top bar fades in. If dp2px(60f) gives 180, a scroll of
         * 90px gives alpha 0.5.
         */
        private val headerThreshold = DensityUtils.dp2px(60f).toFloat()
        /**
         * Negative, so the share buttons move up by 50dp while the back-to-top button is showing.
         */
        private val hideTranslationY = (-DensityUtils.dp2px(50f)).toFloat()

        @JvmStatic
        fun newInstance(): BrandDetailHomeFragment {
            return BrandDetailHomeFragment()
        }
    }

    lateinit var drawerLayout: DrawerLayout
    /**
     * Created in onViewCreated with modules at keys 0, 1 and 2. showMainInfo hands each loaded
     * BrandMainBean to every module it holds.
     */
    lateinit var moduleContainer: ModuleContainer
    /**
     * Built in onCreate before any view exists, so onCreateView can already start the first
     * request through it.
     */
    lateinit var homeController: BrandHomeController
    lateinit var topBarView: BrandTopBarView
    lateinit var viewPager: ViewPagerAnalyzer
    /**
     * All three background images are moved together by translateBrandImages.
     */
    lateinit var brandBgImage: ImageView
    lateinit var brandBgImage2: ImageView
    lateinit var brandBgImage3: ImageView

    /**
     * Stays null until showTabList runs. The refresh listener ignores pulls while it is null, but
     * the page listener and the status event handlers dereference it with !!.
     */
    var tabAdapter: BrandDetailTabAdapter? = null
    /**
     * Last vertical scroll position of nestedScroll. It is reset to 0 at the top of the content,
     * on refresh, in onViewCreated and in onDestroy.
     */
    var scrollOffset = 0

    @PageParam("event_id")
    @JvmField
    var eventId: String = ""

    /**
     * Returns the current field, so after a promotion type switch it reports the new id.
     */
    override fun getEventId(): String = eventId
    @PageParam("status")
    lateinit var status: String
    /**
     * brandName and brandId stay empty until a BrandMainBean with brandInfo arrives.
     */
    var brandName: String = ""
    var brandId: String = ""

    private lateinit var iid: String
    /**
     * tagType is read once from arguments and goes to both the tab adapter and every loadHomeData
     * request.
     */
    private lateinit var tagType: String
    /**
     * Filled once in onCreateView with the eventId of that moment. Later changes to eventId are
     * not copied into this map.
     */
    private lateinit var additionParams: MutableMap<String, Any>
    private lateinit var container: View
    private lateinit var backToTopButton: SimpleBackToTopButton
    /**
     * Two separate share buttons: showFloatButton drives shareFloatButton and hideFloatButton
     * drives shareBrandButton.
     */
    private lateinit var shareBrandButton: AdvancedTextView
    private lateinit var shareFloatButton: AdvancedTextView
    /**
     * Visible only on tabs other than material and rate. It slides up while the back-to-top button
     * shows.
     */
    private lateinit var shareButtonContainer: ViewGroup
    private lateinit var brandHeadContainer: LinearLayout
    private lateinit var emptyView: EmptyView
    private lateinit var pullRefresh: MineBexPullToRefreshNestedScrollView
    private lateinit var nestedScroll: MineBexNestedScrollView
    /**
     * Holds an in-list top bar and a floating bottom bar. Nearly every setter below is applied to
     * both so the two stay identical.
     */
    private lateinit var stickyTabBar: StickyTabBar
    private lateinit var cartCount: BadgeTextView
    /**
     * Publish area of the material tab. Its alpha is changed by setCount.
     */
    private lateinit var submitArea: ViewGroup
    private lateinit var submitIcon: ImageView
    private lateinit var submitText: TextView
    /**
     * Set in onActivityCreated. isActive returns false until it exists.
     */
    private var baseActivity: BaseActivity? = null

    /**
     * 44dp plus the status bar height, for example 132 + 72 = 204 px. The scroll code compares
     * positions against this value to decide when the tab bar reaches the toolbar.
     */
    private var toolbarHeight = 0
    /**
     * Last value given to setLoading. Tabs other than material and rate restore the tab state from
     * it.
     */
    private var filterEnabled: Boolean = false
    /**
     * Remembers the current status bar style, so StatusBarUtils is called only when the fade
     * crosses headerThreshold and not on every scroll event.
     */
    private var statusBarDark = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        homeController = BrandHomeController(this)
        // getStatusBarHeight is only consulted on API 23 and up. Below that the height counts as
        // 0.
        statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) DensityUtils.getStatusBarHeight(activity) else 0
        toolbarHeight = DensityUtils.dp2px(activity, 44f) + statusBarHeight
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflaterContext = inflater.context
        // The layout is inflated first because every findViewById below reads from mFragmentView.
        mFragmentView = inflater.inflate(R.layout.brand_detail_home_fragment, container, false)
        // The drawer panel wrapper gets the controller. onDestroy unregisters it from EventBus if
        // it is registered at that time.
        drawerView = BrandDrawerView(homeController, inflaterContext, mFragmentView.findViewById<View>(R.id.brand_detail_drawer))
        // The check keeps a recreated view from registering the same fragment twice, which
        // EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        // Missing arguments fall back to empty strings, so later string comparisons and requests
        // receive "" and not null.
        eventId = HBRouter.getString(arguments, "event_id", "")
        iid = HBRouter.getString(arguments, "iid", "")
        tagType = HBRouter.getString(arguments, "tagType", "")
        this.container = findViewById(R.id.container)
        drawerLayout = findViewById(R.id.brand_detail_drawer_layout) as DrawerLayout
        backToTopButton = findViewById(R.id.back_to_top) as SimpleBackToTopButton
        topBarView = BrandTopBarView(this, mFragmentView.findViewById<View>(R.id.brand_top_bar))
        emptyView = findViewById(R.id.empty_view) as EmptyView
        cartCount = findViewById(R.id.cart_count) as BadgeTextView
        brandBgImage = findViewById(R.id.brand_bg_img) as ImageView
        brandBgImage2 = findViewById(R.id.brand_bg_img_2) as ImageView
        brandBgImage3 = findViewById(R.id.brand_bg_img_3) as ImageView
        shareBrandButton = findViewById(R.id.share_brand_button) as AdvancedTextView
        shareFloatButton = findViewById(R.id.share_float_button) as AdvancedTextView
        shareButtonContainer = findViewById(R.id.share_button_container) as ViewGroup
        viewPager = findViewById(R.id.brand_tab_view_pager) as ViewPagerAnalyzer
        additionParams = HashMap()
        additionParams["event_id"] = eventId
        // Hands the map to the pager so its tracking carries event_id.
        viewPager.setAdditionMap(additionParams)
        submitArea = findViewById(R.id.submit_area) as ViewGroup
        submitIcon = findViewById(R.id.submit_icon) as ImageView
        submitText = findViewById(R.id.submit_tv) as TextView
        pullRefresh = findViewById(R.id.brand_detail_home_nsv) as MineBexPullToRefreshNestedScrollView
        nestedScroll = pullRefresh.refreshableView
        // Sizes the ViewPager to the scroll view's visible height minus the top bar height, so a
        // tab fills one screen below the toolbar. For example, a 2000px scroll view with a 200px
        // top bar gives an 1800px pager.
        nestedScroll.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val newViewPagerHeight = bottom - top
                // Skips unchanged heights, because setting layoutParams triggers another layout
                // pass. Also skips a height of 0, which comes before the view is measured.
                if (newViewPagerHeight == oldBottom - oldTop || newViewPagerHeight == 0) return
                val tabHeight = topBarView.topBarContainer.height
                val p = viewPager.layoutParams
                p.height = newViewPagerHeight - tabHeight
                viewPager.layoutParams = p
            }
        })
        stickyTabBar = StickyTabBar(findViewById(R.id.brand_list_bar_parent) as ViewGroup, findViewById(R.id.float_bar_parent) as ViewGroup)
        brandHeadContainer = findViewById(R.id.brand_head_container) as LinearLayout
        // Pushes the header content down by the status bar height so it starts below the status
        // bar area.
        brandHeadContainer.setPadding(brandHeadContainer.paddingLeft, brandHeadContainer.paddingTop + statusBarHeight, brandHeadContainer.paddingRight, brandHeadContainer.paddingBottom)
        val pullLoadingLayout = XPtrLoadingLayout(activity, PullToRefreshBase.Mode.PULL_FROM_START, PullToRefreshBase.Orientation.VERTICAL, null).apply { setLoadingWhite() }
        pullRefresh.setHeaderLayout(pullLoadingLayout)
        // Pull offsets are negated, and translateBrandImages ignores positive values, so only
        // offsets of 0 or more move the images.
        pullRefresh.setHeaderScollListener(object : PullToRefreshBase.HeaderScrollListener {
            override fun headerScroll(orientation: PullToRefreshBase.Orientation, offset: Int) {
                translateBrandImages(-offset)
            }
        })
        // Reloads only the data of the current tab. "all" resets the whole page, material and rate
        // use their own requests, and any other tab type is posted as a TextEvent for the child
        // page to handle.
        pullRefresh.setOnRefreshListener { base ->
            scrollOffset = 0
            if (tabAdapter != null) {
                when (tabAdapter!!.getTabType(viewPager.currentItem)) {
                    "all" -> homeController.loadPage(BrandDetailHomeManager.MODE_RESET)
                    "material" -> homeController.requestMaterial()
                    "rate" -> homeController.requestRate()
                    else -> EventBus.getDefault().post(TextEvent(tabAdapter!!.getTabType(viewPager.currentItem)))
                }
            }
        }
        // statusBarDark is still false here, so this call only sets alpha 0 and never reaches
        // StatusBarUtils with the not-yet-assigned baseActivity.
        updateTitleAlpha(0)
        // The first request starts here, before onViewCreated builds moduleContainer.
        loadHomeData()
        return mFragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The host activity must be a BaseActivity, or this cast throws.
        baseActivity = activity as BaseActivity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val statusBarHeight = DensityUtils.getStatusBarHeight(baseActivity)
            val params = topBarView.topBarContainer.layoutParams as RelativeLayout.LayoutParams
            // On API 23 and up the top bar grows by the status bar height so it covers the status
            // bar area as well.
            params.height += statusBarHeight
            topBarView.topBarContainer.layoutParams = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollOffset = 0
        emptyView.resetAsLoading()
        moduleContainer = ModuleContainer(brandHeadContainer, this)
        moduleContainer.let {
            // Clears any inflated children of the header container before the modules add their
            // own views.
            it.parent.removeAllViews()
            it.addModule(0, BrandHomeModule(context, it.parent, it.host))
            it.addModule(1, CommonModuleHolder(context, it.parent))
            it.addModule(2, BrandListModule(context, it.parent))
        }
        // Shows the cart badge right away; MessageBadgeCnt events refresh it later.
        BadgeHelper.showCartBadge(cartCount)
    }

    override fun showMainInfo(mainBean: BrandMainBean) {
        dismissLoadingDialog()
        // Only the value 1 shows the two top bar icons; any other value hides them.
        val isCustomerService = mainBean.customerService == 1
        topBarView.let {
            it.leftIcon?.visibility = if (isCustomerService) View.VISIBLE else View.GONE
            it.rightIcon?.visibility = if (isCustomerService) View.VISIBLE else View.GONE
        }
        if (mainBean.brandInfo != null) {
            brandName = mainBean.brandInfo.brandName
            brandId = mainBean.brandInfo.brandId
            ViewHelper.setText(topBarView.titleView, mainBean.brandInfo.brandName, View.GONE)
            // gmtBegin is compared in seconds, so now is divided by 1000. A start time still in
            // the future picks the first label and any other time picks the second.
            status = if (mainBean.brandInfo.gmtBegin > System.currentTimeMillis() / 1000) "预告" else "进行中"
        }
        moduleContainer.let {
            for (i in 0 until it.modules.size()) {
                // Every module receives the same bean and picks out its own parts.
                it.modules.valueAt(i).bindData(mainBean)
            }
        }
        emptyView.visibility = View.GONE
        val imageRequest = ImageLoader.with(context)
        imageRequest.loadMode = 5
        imageRequest.load(mainBean.bgIcon).into(brandBgImage)
        // Binds back-to-top to the controller's list, passing productNum as the count, or 0 when
        // brandInfo is missing.
        showBackTop(homeController.recyclerView, if (mainBean.brandInfo != null) mainBean.brandInfo.productNum else 0)
        reFillIdTags()
    }

    private fun showBackTop(recyclerView: RecyclerView?, count: Int) {
        // With no list yet, nothing is bound and any earlier binding stays.
        if (recyclerView == null) {
            return
        }
        // A positive count binds the button together with that number; 0 or less uses the plain
        // binding.
        if (count > 0) {
            backToTopButton.bindRecyclerViewWithNumber(recyclerView, 4, count)
        } else {
            backToTopButton.bindRecyclerView(recyclerView, 4)
        }
    }

    fun openFilterDrawer() {
        AnalyticsTracker.trackEvent("float_start", "e_name", "专场详情页_商品筛选浮层")
        // Opens the drawer from code even while it is LOCK_MODE_LOCKED_CLOSED. The drawer listener
        // then unlocks it during the slide.
        drawerLayout.openDrawer(Gravity.RIGHT)
    }

    override fun showFloatButton(a: FloatButtonBean?) {
        // The tag is bound on every call, whether or not a button bean is given.
        ViewTagBinder.bindView(shareFloatButton, "批量转发浮层曝光", false)
        if (a == null) {
            shareFloatButton.visibility = View.GONE
        } else {
            shareFloatButton.visibility = View.VISIBLE
            shareFloatButton.text = a.text
            // The click appends source=brand to the target's query, so a target whose query is a=1
            // opens with a=1&source=brand. An empty target only records the click.
            shareFloatButton.setOnClickListener { v ->
                AnalyticsTracker.trackEvent("event_click", "e_name", "专场详情页_批量转发点击")
                if (!TextUtils.isEmpty(a.target)) {
                    UrlRouter.openWithoutParams(Uri.parse(a.target).buildUpon().appendQueryParameter("source", "brand").build().toString(), context)
                }
            }
        }
    }

    /**
     * Controls shareBrandButton: null hides it; otherwise it takes the bean's text and opens the
     * target with source=brand appended.
     */
    override fun hideFloatButton(a: FloatButtonBean?) {
        if (a == null) {
            shareBrandButton.visibility = View.GONE
        } else {
            shareBrandButton.visibility = View.VISIBLE
            shareBrandButton.text = a.text
            shareBrandButton.setOnClickListener { v ->
                AnalyticsTracker.trackEvent("event_click", "e_name", "转发全场")
                if (!TextUtils.isEmpty(a.target)) {
                    UrlRouter.openWithoutParams(Uri.parse(a.target).buildUpon().appendQueryParameter("source", "brand").build().toString(), context)
                }
            }
        }
    }

    override fun showNavigation(navigationModels: List<NavigationModel>?) {
        topBarView.let {
            // Both leaves are visible only for exactly one model. Lists of any other size hide
            // them, but longer lists still bind the first model below.
            ViewHelper.setVisible(it.leafLeft, navigationModels != null && navigationModels.size == 1)
            ViewHelper.setVisible(it.leafRight, navigationModels != null && navigationModels.size == 1)
            if (navigationModels == null || navigationModels.isEmpty()) {
                return
            }
            it.leafLeft?.setModel(navigationModels[0].titleLeaf)
            it.leafRight?.setModel(navigationModels[0].titleLeaf)
            // One action instance serves both leaves, so either leaf click is handled the same
            // way.
            val action: (View) -> Unit = BrandTopBarView.NavigationClickAction(it, navigationModels[0])
            it.leafLeft?.setOnClickListener(action)
            it.leafRight?.setOnClickListener(action)
            ViewBindHelper.setViewTag(it.leafLeft, navigationModels[0].titleLeaf?.title)
            ViewBindHelper.setViewTag(it.leafRight, navigationModels[0].titleLeaf?.title)
        }
    }

    override fun showToast(text: String) {
        ToastUtil.showToast(text)
    }

    override fun onLoadFinished() {
        // Ends the pull-to-refresh spinner started by the refresh listener.
        pullRefresh.onRefreshComplete()
        dismissLoadingDialog()
    }

    override fun showEmpty() {
        // Responds with a full MODE_RESET reload.
        resetRequest()
    }

    override fun setLoading(loading: Boolean) {
        filterEnabled = loading
        // Enables or disables the tab bar controls to match the flag.
        stickyTabBar.setTabState(loading)
        if (loading) {
            // Deferred with post because the guide reads stickyTabBar.containerTop, the tab bar's
            // current position.
            brandHeadContainer.post { showPriceGuide() }
        }
    }

    private fun showPriceGuide() {
        PriceSwitchGuide.showBrandGuide(activity, stickyTabBar.containerTop)
    }

    override fun showContent() {
        // Turns the empty view into its failed state. Its retry reloads the page with MODE_INIT.
        emptyView.resetAsFailed(View.OnClickListener {
            if (homeController != null)
                homeController.loadPage(BrandDetailHomeManager.MODE_INIT)
        })
    }

    override fun hideLoading() {
        // Shows a fixed message with a go-home button. The click opens the home route and then
        // finishes the activity.
        emptyView.setEmptyInfo("来晚了，活动已结束", R.string.brand_detail_empty_go_home) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/home"), context)
            if (activity != null) activity!!.finish()
        }
    }

    override fun showRetry() {
        // Only closes the filter drawer.
        closeDrawer()
    }

    /** Closes the right-side filter drawer; the activity calls it on back. */
    fun closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT)
    }

    override fun showFilters(filterTags: Map<String, Set<String>>?) {
        var result = false
        // Flattens every value set and checks the total. For example, {a:[], b:[x]} gives 1 and
        // marks the filter as selected, while {a:[]} gives 0 and clears it.
        if (filterTags != null && !filterTags.values.isEmpty()) {
            result =
                    Observable.fromIterable(filterTags.values)
                            .flatMap { Observable.fromIterable(it) }
                            .toList()
                            .blockingGet()
                            .size != 0
        }
        // Both bars receive the same flag so the floating copy matches the in-list bar.
        stickyTabBar.topTabBar.setFilterSelected(result)
        stickyTabBar.bottomTabBar.setFilterSelected(result)
    }

    override fun addRequest(request: BaseApiRequest<*>) {
        // Requests go to the base fragment's queue, so the controller's requests follow the
        // fragment's request handling.
        addRequestToQueue(request)
    }

    override fun cancelRequest(request: BaseApiRequest<*>) {
        finishRequest(request)
    }

    override fun isActive(): Boolean {
        // Returns the activity's isPause flag, or false before onActivityCreated. The event
        // handlers test !isActive(), so they run while the activity is not paused or not yet
        // attached.
        return if (baseActivity != null) baseActivity!!.isPause else false
    }

    override fun getScrollListener(): RecyclerView.OnScrollListener {
        // Child lists report their scrolling through this listener so the sticky bar can follow
        // them.
        return stickyTabBar.scrollListener
    }

    override fun getController(): BrandHomeController {
        return homeController
    }

    private fun resetRequest() {
        homeController.loadPage(BrandDetailHomeManager.MODE_RESET)
    }

    /**
     * The overload with a type broadcasts a tab switch to the child pages. The overload without
     * arguments records the click and opens the filter drawer.
     */
    private var tabBarListener: StickyTabBar.TabBarListener? = object : StickyTabBar.TabBarListener {
        override fun onTabChanged(type: String) {
            EventBus.getDefault().post(BrandDetailSwitchTypeEvent(type))
        }

        override fun onTabChanged() {
            AnalyticsTracker.trackEvent("event_click", "e_name", "专场详情页_商品筛选")
            openFilterDrawer()
        }
    }

    override fun showTabList(tabListModel: BrandTabModel.BrandTabListModel) {
        dismissLoadingDialog()
        // A new adapter is built on every call, using childFragmentManager so the tab pages belong
        // to this fragment.
        tabAdapter = BrandDetailTabAdapter(childFragmentManager, eventId, iid, tagType, tabListModel)
        viewPager.adapter = tabAdapter
        stickyTabBar.topTabBar.bindViewPager(viewPager)
        stickyTabBar.bottomTabBar.bindViewPager(viewPager)
        val listener = tabBarListener
        if (listener != null) {
            stickyTabBar.topTabBar.setFilterListener(listener)
            stickyTabBar.bottomTabBar.setFilterListener(listener)
        }
        // Pre-release lists hide the sort controls.
        val tabVisible = !tabListModel.isPre
        stickyTabBar.topTabBar.setSortVisible(tabVisible)
        stickyTabBar.bottomTabBar.setSortVisible(tabVisible)
        stickyTabBar.topTabBar.setTypeSlots(tabListModel.mTypeSlots)
        stickyTabBar.bottomTabBar.setTypeSlots(tabListModel.mTypeSlots)
        stickyTabBar.topTabBar.setMaterialSlots(tabListModel.materialTypeSlots)
        stickyTabBar.bottomTabBar.setMaterialSlots(tabListModel.materialTypeSlots)
        stickyTabBar.topTabBar.setPromotionSlots(tabListModel.mPromotionSlots)
        stickyTabBar.bottomTabBar.setPromotionSlots(tabListModel.mPromotionSlots)
        // A fresh TabVisibilityState holds this tab list. selectType("all") then sets the starting
        // visibility for both bars.
        stickyTabBar.sortPanel = TabVisibilityState()
        stickyTabBar.sortPanel.tabList = tabListModel
        stickyTabBar.topTabBar.applyVisibleStatus(stickyTabBar.sortPanel.selectType("all"))
        stickyTabBar.bottomTabBar.applyVisibleStatus(stickyTabBar.sortPanel.selectType("all"))
        updateTabMargin(tabListModel)
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                stickyTabBar.showBar(true)
                // The material and rate tabs hide sharing and back-to-top and disable the tab
                // state. Other tabs restore filterEnabled and show sharing again.
                when (tabAdapter!!.getTabType(position)) {
                    "material" -> {
                        shareButtonContainer.visibility = View.GONE
                        backToTopButton.visibility = View.GONE
                        // The publish area is shown on the material tab unless eventId equals that
                        // literal.
                        submitArea.visibility = if (!TextUtils.equals(eventId, "-888888")) View.VISIBLE else View.GONE
                        stickyTabBar.setTabState(false)
                    }
                    "rate" -> {
                        submitArea.visibility = View.GONE
                        shareButtonContainer.visibility = View.GONE
                        backToTopButton.visibility = View.GONE
                        stickyTabBar.setTabState(false)
                    }
                    else -> {
                        stickyTabBar.setTabState(filterEnabled)
                        submitArea.visibility = View.GONE
                        shareButtonContainer.visibility = View.VISIBLE
                        backToTopButton.visibility = View.VISIBLE
                    }
                }
                // The margin is recomputed because it depends on the newly selected item.
                updateTabMargin(tabListModel)
                val tabType = tabAdapter!!.getTabType(position)
                stickyTabBar.topTabBar.applyVisibleStatus(stickyTabBar.sortPanel.selectType(tabType))
                stickyTabBar.bottomTabBar.applyVisibleStatus(stickyTabBar.sortPanel.selectType(tabType))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        nestedScroll.setOnScrollChangeListener { nestedScrollView: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            scrollOffset = scrollY
            // At the very top the offset is forced to 0 and the floating bar is hidden directly,
            // bypassing canShow.
            if (!nestedScroll.canScrollVertically(-1)) {
                scrollOffset = 0
                stickyTabBar.bottomContainer.visibility = View.GONE
                stickyTabBar.isShowing = false
            }
            // One offset drives image translation, title alpha and the tab bar decision, so all
            // three stay in step.
            translateBrandImages(-scrollOffset)
            updateTitleAlpha(scrollOffset)
            // the floating tab bar takes over once the list bar scrolls under the toolbar
            if (scrollOffset >= stickyTabBar.container.top - toolbarHeight) {
                stickyTabBar.canShow = true
                // For example, with container.top 1200 and toolbarHeight 204, scrollY 1000 shows
                // the floating bar and 900 hides it.
                stickyTabBar.showBar(false)
            } else {
                stickyTabBar.canShow = false
                stickyTabBar.hideBar(false)
            }
        }
        backToTopButton.setOnShowListener(object : SimpleBackToTopButton.ShowStateListener {
            override fun onShow() {
                // The 100ms move up clears space for the back-to-top button.
                shareButtonContainer.animate().translationY(hideTranslationY).setInterpolator(LinearInterpolator()).setDuration(100)
            }

            override fun onHide() {
                shareButtonContainer.animate().translationY(0f).setInterpolator(LinearInterpolator()).setDuration(100)
            }
        })
        backToTopButton.setOnBackTopListener(object : SimpleBackToTopButton.BackTopListener {
            override fun onBackTop() {
                // Scrolls only the outer nested scroll view back to 0.
                nestedScroll.scrollTo(0, 0)
            }
        })
        // The user cannot swipe the drawer open; only openFilterDrawer opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // The previous listener is removed first, so repeated showTabList calls leave a single
        // listener attached.
        drawerListener?.let { drawerLayout.removeDrawerListener(it) }
        val listenerForDrawer = object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // While the drawer is partly open, activity swipe-back is turned off and the
                // drawer is unlocked so it can be dragged closed. At offset 0 both are reverted.
                // The cast requires a BaseSwipeBackActivity host.
                if (slideOffset > 0) {
                    (baseActivity as BaseSwipeBackActivity).setSwipeBackEnable(false)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                } else {
                    (baseActivity as BaseSwipeBackActivity).setSwipeBackEnable(true)
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                // Filter actions are switched off in the controller while the drawer is open.
                homeController.setFilterEnabled(false)
            }

            override fun onDrawerClosed(drawerView: View) {
                // The page reloads with MODE_INIT and shows a loading dialog only when the
                // controller holds filters; closing with none set triggers nothing.
                if (homeController.hasFilters()) {
                    homeController.loadPage(BrandDetailHomeManager.MODE_INIT)
                    showLoadingDialog()
                }
            }
        }
        drawerListener = listenerForDrawer
        drawerLayout.addDrawerListener(listenerForDrawer)
    }

    private fun updateTabMargin(tabListModel: BrandTabModel.BrandTabListModel) {
        val layoutParams = viewPager.layoutParams as ViewGroup.MarginLayoutParams
        // Item 0 gets no top margin when promotion slots exist, and 10dp when they are null or
        // empty. Every other item always gets 10dp.
        if (viewPager.currentItem == 0) {
            if (tabListModel.mPromotionSlots == null || tabListModel.mPromotionSlots.isEmpty()) {
                layoutParams.topMargin = DensityUtils.dp2px(10f)
            } else {
                layoutParams.topMargin = 0
            }
        } else {
            layoutParams.topMargin = DensityUtils.dp2px(10f)
        }
    }

    override fun showError(e: Exception) {
        // Same end-of-event screen as hideLoading, after the loading dialog is dismissed.
        dismissLoadingDialog()
        emptyView.setEmptyInfo("来晚了，活动已结束", R.string.brand_detail_empty_go_home) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/home"), context)
            if (activity != null) activity!!.finish()
        }
    }

    override fun showSubmitButton(submitButton: MaterialModel.SubmitButton?) {
        // A null button hides the area and leaves its previous click listener in place.
        ViewHelper.setVisible(submitArea, submitButton != null)
        if (submitButton != null) {
            ImageLoader.with(this).load(submitButton.icon).into(submitIcon)
            ViewHelper.setText(submitText, submitButton.title, View.GONE)
            submitArea.setOnClickListener { v -> onSubmitClick(submitButton, v) }
        }
    }

    private fun onSubmitClick(submitButton: MaterialModel.SubmitButton, v: View) {
        val bundle = Bundle()
        // The default material is handed to the dialog route under the key defaultMaterial.
        bundle.putParcelable("defaultMaterial", submitButton.mDefault)
        UrlRouter.openDialog(submitButton.target, activity, bundle)
        AnalyticsTracker.trackEventClick("e_name", "专场详情页_素材tab_发布素材点击", "tab", "素材")
    }

    override fun setCount(count: Int) {
        // May be called before onCreateView assigns submitArea; the check returns early in that
        // case.
        if (!this::submitArea.isInitialized) return
        // A count of 1 fades the area to half opacity and 0 restores it; any other count leaves it
        // as it is.
        if (count == 1) {
            submitArea.animate().alpha(0.5f).setDuration(300).start()
        } else if (count == 0) {
            submitArea.animate().alpha(1.0f).setDuration(300).start()
        }
    }

    fun getSortType(): String {
        // Falls back to "normal" until the tab bar exists.
        return if (this::stickyTabBar.isInitialized) stickyTabBar.topTabBar.sortHolder.sortType else "normal"
    }

    override fun setTitle(selectType: String) {
        stickyTabBar.sortPanel?.let {
            // The top bar gets the result of selectType, while the bottom bar gets the panel state
            // itself after that selection.
            stickyTabBar.topTabBar.applyVisibleStatus(it.selectType(selectType))
            stickyTabBar.bottomTabBar.applyVisibleStatus(it)
        }
    }

    private fun loadHomeData() {
        // Uses the current eventId, so after a promotion switch the request carries the new id.
        val params = BrandDetailHomeManager.TabParams()
        params.eventId = eventId
        params.tagType = tagType
        homeController.onRequestResult(params)
    }

    // fades the top bar in over the first part of the scroll and switches the status bar style
    private fun updateTitleAlpha(dy: Int) {
        // Offsets from 0 to headerThreshold fade the bar and restore the light style; larger
        // offsets fix alpha at 1 and switch once to the dark style. Negative offsets change
        // nothing.
        if (dy >= 0 && dy <= headerThreshold) {
            if (statusBarDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBar(baseActivity, 0, false)
                statusBarDark = false
            }
            // Float division: with a threshold of 180, dy 45 gives alpha 0.25.
            val alpha = dy / headerThreshold
            topBarView.alpha = alpha
        } else if (dy > headerThreshold) {
            if (!statusBarDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBar(baseActivity, 0, true)
                statusBarDark = true
            }
            topBarView.alpha = 1f
        }
    }

    override fun onPageStart() {
        // If the page is scrolled past the point where the tab bar meets the toolbar, it jumps
        // back to that point. With containerTop 1200 and toolbarHeight 204, scrollY 3000 becomes
        // 996; coerceAtLeast keeps the target at 0 or more.
        if (this::nestedScroll.isInitialized && nestedScroll.scrollY > stickyTabBar.containerTop - toolbarHeight)
            nestedScroll.scrollTo(0, 0.coerceAtLeast(stickyTabBar.containerTop - toolbarHeight))
    }

    fun onEventMainThread(event: MessageBadgeCnt) {
        BadgeHelper.showCartBadge(cartCount)
    }

    fun onEventMainThread(event: String) {
        // Any other string event is ignored.
        if ("SCROLL_TO_TOP" == event) {
            nestedScroll.scrollTo(0, 0)
        }
    }

    fun onEventMainThread(event: SwitchTextEvent) {
        // Like most handlers below, it acts only while the activity is not paused and the fragment
        // is visible, so hidden pages don't react to events from other pages.
        if (!isActive() && userVisibleHint)
            ToastUtil.showToast(event.text)
    }

    fun onEventMainThread(event: PlaceholderEvent) {
        if (!isActive() && userVisibleHint)
            openFilterDrawer()
    }

    fun onEventMainThread(event: RecyclerEvent) {
        if (!isActive() && userVisibleHint)
            showBackTop(event.recyclerView, event.position)
    }

    fun onEventMainThread(status: BrandDetailTabSortHolder.SortStatus?) {
        if (!isActive() && userVisibleHint && status != null) {
            // The label and the current tab title go into tracking before the sort state is
            // applied to the bars.
            AnalyticsTracker.trackEventClick("e_name", status.label + "点击", "tab", tabAdapter!!.getPageTitle(viewPager.currentItem))
            stickyTabBar.setSortStatus(status)
        }
    }

    fun onEventMainThread(status: BrandDetailTabTypeHolder.TypeStatus?) {
        if (!isActive() && userVisibleHint && status != null) {
            AnalyticsTracker.trackEventClick("e_name", status.label + "点击", "tab", tabAdapter!!.getPageTitle(viewPager.currentItem))
            stickyTabBar.bottomTabBar.setTypeStatus(status)
            stickyTabBar.topTabBar.setTypeStatus(status)
        }
    }

    fun onEventMainThread(status: BrandDetailMaterialTypeHolder.MaterialTypeStatus?) {
        if (!isActive() && userVisibleHint && status != null) {
            AnalyticsTracker.trackEventClick("e_name", status.label + "点击", "tab", tabAdapter!!.getPageTitle(viewPager.currentItem))
            stickyTabBar.bottomTabBar.setMaterialStatus(status)
            stickyTabBar.topTabBar.setMaterialStatus(status)
        }
    }

    fun onEventMainThread(status: BrandDetailPromotionTypeHolder.PromotionTypeStatus?) {
        if (!isActive() && userVisibleHint && status != null) {
            // Order matters here. Sort goes back to normal and filters are cleared, then eventId
            // is replaced before loadHomeData reads it, and "single" sets the tab visibility for
            // the new event.
            val sortStatus = BrandDetailTabSortHolder.SortStatus("normal", "")
            stickyTabBar.setSortStatus(sortStatus)
            homeController.clearFilters()
            eventId = status.status
            setTitle("single")
            loadHomeData()
            showLoadingDialog()
        }
    }

    fun onEventMainThread(event: ValueFlag) {
        // Both bars always take the new switch state; the toast appears only when the fragment is
        // resumed and visible.
        stickyTabBar.bottomTabBar.setSwitchOn(event.value)
        stickyTabBar.topTabBar.setSwitchOn(event.value)
        if (isResumed && userVisibleHint) {
            if (event.value) {
                ToastUtil.showToast(AppContext.getApplication(), "已切换成到手价展示模式")
            } else {
                ToastUtil.showToast(AppContext.getApplication(), "已切换成拿货价展示模式")
            }
        }
    }

    fun onEventMainThread(event: SkuInfoEvent) {
        if (!isActive() && userVisibleHint) {
            // Only an event whose name equals the current eventId triggers a full reset reload.
            if (StringUtils.isNotEmpty(event.name) && StringUtils.isEqual(event.name, eventId)) {
                resetRequest()
            }
        }
    }

    fun onEventMainThread(event: BrandDetailDownBrandEvent) {
        if (!isActive() && userVisibleHint) {
            // When the event id matches, the controller receives eventId through setTabType.
            if (StringUtils.isNotEmpty(event.eventId) && StringUtils.isEqual(event.eventId, eventId)) {
                homeController.setTabType(eventId)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        scrollOffset = 0
        // homeController is lateinit, so the check avoids touching it if onCreate never assigned
        // it.
        if (this::homeController.isInitialized) {
            homeController.refresh()
        }
        // The drawer wrapper and the fragment are unregistered separately, each only if
        // registered.
        if (drawerView != null && EventBus.getDefault().isRegistered(drawerView)) {
            EventBus.getDefault().unregister(drawerView!!)
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    // moves the background images along with the pulled-down header
    private fun translateBrandImages(offset: Int) {
        // Positive offsets are ignored. An offset of -300 moves all three images up by 300px
        // together.
        if (offset <= 0) {
            brandBgImage3.translationY = offset.toFloat()
            brandBgImage.translationY = offset.toFloat()
            brandBgImage2.translationY = offset.toFloat()
        }
    }

    /**
     * Assigned in onCreateView and read in onDestroy for EventBus unregistering.
     */
    private var drawerView: BrandDrawerView? = null

    /**
     * Kept so showTabList can remove the previous drawer listener before adding a new one.
     */
    private var drawerListener: DrawerLayout.DrawerListener? = null
}
