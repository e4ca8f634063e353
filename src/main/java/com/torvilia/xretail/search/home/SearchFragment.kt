/*
 * Runs a search screen with two modes. In input mode, a keyword box feeds a suggestion list and
 * recent and recommended tips. In result mode, a tabbed ViewPager of SearchTabFragment pages sits
 * under a sort bar, with a filter drawer on the end side. Typing goes through the TextWatcher into
 * SearchSuggestManager, whose SuggestCallback replies (onSuggest, onEmpty, onError) swap the
 * suggestion list against the tip container. Keyword searches end in submitSearch, which stores up
 * to 10 history words per search scene, resets tab counts and posts a SearchKeyword event.
 * EventBus registration spans onCreateView to onDestroyView, and the main-thread handlers drop
 * events unless the host is an unpaused BaseActivity.
 */
package com.torvilia.xretail.search.home

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.astuetz.PagerSlidingTabStrip
import com.minebex.common.analyse.Analytics
import com.torvilia.xretail.biz.adapter.BizFilterAdapter
import com.torvilia.xretail.biz.info.FilterSelection
import com.torvilia.xretail.biz.info.NameValue
import com.torvilia.xretail.sdk.config.ConfigManager
import com.torvilia.xretail.sdk.event.SwitchTextEvent
import com.torvilia.xretail.sdk.priceswitch.CheckFlag
import com.torvilia.xretail.sdk.priceswitch.PriceSwitchGuide
import com.torvilia.xretail.sdk.navigation.IntentLauncher
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText
import com.torvilia.xretail.sdk.widget.InterceptDrawerLayout
import com.torvilia.xretail.search.R
import com.torvilia.xretail.search.SearchHistoryKey
import com.torvilia.xretail.search.home.adapter.SearchFragmentAdapter
import com.torvilia.xretail.search.home.adapter.SearchSuggestAdapter
import com.torvilia.xretail.search.home.params.SearchKeyword
import com.torvilia.xretail.search.home.params.SearchPlaceholder
import com.torvilia.xretail.search.home.params.SearchRequestEvent
import com.torvilia.xretail.search.home.manager.SearchSuggestManager
import com.torvilia.xretail.search.home.manager.view.RecentSearchTip
import com.torvilia.xretail.search.home.manager.view.RecommendSearchTip
import com.torvilia.xretail.search.home.manager.view.SortBar
import com.torvilia.xretail.search.home.manager.view.SpecialSortBar
import com.torvilia.xretail.search.home.request.model.SearchSuggestItem
import com.torvilia.xretail.search.home.request.model.SortModel
import com.torvilia.xretail.search.home.request.model.SpecialSortModel
import com.dovar.dtoast.ToastUtil
import com.google.gson.reflect.TypeToken
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.activity.BaseSwipeBackActivity
import com.valsaro.minebex.analyse.PageAnalyzer
import com.valsaro.minebex.analyse.PageParamCollector
import com.valsaro.minebex.analyse.ViewPagerAnalyzer
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.JsonUtils
import com.valsaro.minebex.utils.KeyboardUtils
import com.valsaro.minebex.utils.PreferenceUtils
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 搜索页
 */
@PageTrack(name = "搜索结果页", enabled = true)
class SearchFragment : BaseFragment(), SearchSuggestManager.SuggestCallback {
    companion object

    /** 抽屉 */
    private lateinit var searchDrawerLayout: InterceptDrawerLayout
    /**
     * Shown only while suggestions are on screen; onEmpty, onError and submitSearch hide it again.
     */
    private lateinit var suggestList: RecyclerView
    private var suggestAdapter: SearchSuggestAdapter? = null
    /**
     * Both stay null until near the end of onViewCreated, so every caller goes through safe calls.
     */
    private var searchManager: SearchSuggestManager? = null

    private var recentSearchTip: RecentSearchTip? = null
    /**
     * Both tips are refreshed once at view creation; the recent-search tip is refreshed again each
     * time submitSearch rewrites the history.
     */
    private var recommendSearchTip: RecommendSearchTip? = null

    /**
     * Visible in input mode when no suggestions are listed; hidden when suggestions arrive or a
     * search is submitted.
     */
    private lateinit var searchTipContainer: ViewGroup

    // 用于 ViewPager 加载 fragment
    private var pagerAdapter: SearchFragmentAdapter? = null
    /**
     * Its currentFragment is cast to SearchTabFragment by the filter reset and confirm handlers,
     * the show-type toggle and refreshCurrentTab; when the cast fails, those steps skip the tab.
     */
    private lateinit var viewPager: ViewPagerAnalyzer
    private lateinit var pagerSlidingTabStrip: PagerSlidingTabStrip
    private lateinit var searchTabContainer: View

    // 排序控件
    private var sortBar: SortBar? = null
    // 特殊关键词展示的排序 UI
    private var specialSortBar: SpecialSortBar? = null
    /** 排序 ui 是否显示 */
    private var sortBarShown = true
    /** 价格展示切换按钮是否可见 */
    private var switchVisible: Boolean = false

    /* drawer */
    lateinit var searchFilterList: RecyclerView
    private lateinit var filterReset: View
    private lateinit var filterConfirm: View

    /**
     * Each edit clears the old suggestions. If the trimmed text is blank, for example "   ", the
     * screen goes back to tips and hides the sort bar and pager. Otherwise the trimmed text is
     * sent for suggestions, but only while suggestEnabled is true.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            suggestAdapter?.clear()
            if (TextUtils.isEmpty(sequence.toString().trim())) {
                onEmpty()
                setSortContainerVisibility(View.GONE)
                setViewPagerVisibility(View.GONE)
            } else if (suggestEnabled) {
                searchManager?.requestSuggest(sequence.toString().trim(), searchScene)
            }
            // The flag is re-armed after every change. Setting it to false just before a
            // programmatic setText, as the SearchRequestEvent handler does, therefore skips
            // exactly that one suggestion request.
            suggestEnabled = true
        }

        override fun afterTextChanged(editable: Editable?) {}
    }
    /**
     * Held so onDestroyView can remove the delayed keyboard task if the view goes away within its
     * 500 ms delay.
     */
    private var showKeyboardTask: ShowKeyboardRunnable? = null

    /**
     * Filled from the arguments in onViewCreated, with "0" and an empty string as the defaults.
     */
    var eventId = "0"
    var brandId = ""
    /** 品牌名 */
    private var brandName = "全部品牌"
    /** 当前搜索关键词 */
    @PageParam(key = "keyword")
    private var keyword = ""

    // top bar
    private lateinit var fragmentContainer: View
    private lateinit var searchTopBarSearch: View
    private lateinit var searchTopBarCancel: View
    private lateinit var searchTopBarBack: View
    private lateinit var searchKeyword: AdvancedAutoEditText
    private lateinit var searchShowType: ImageView
    private lateinit var searchSwitchButton: ImageView
    lateinit var searchSortContainer: ViewGroup
    private lateinit var searchMenu: View

    var filterAdapter: BizFilterAdapter? = null
    /**
     * -1 means no count has been reported for the current keyword yet. updateTabCount only
     * switches tabs on an exact 0 or a positive count, so an unreported tab never triggers a
     * switch.
     */
    var firstTabCount = -1
    var secondTabCount = -1

    // 搜索相关
    /** 默认搜索词 */
    private var inputKeyword = ""
    /** 默认搜索词的跳转链接 */
    private var inputKeywordTarget = ""
    /** 搜索入口场景 */
    @PageParam(key = "searchScene")
    private var searchScene = "0"
    /** 输入框 placeholder 内容 */
    private var inputTip = ""

    /** 从其他页面传入的数据 */
    private var otherData = HashMap<String, Any>()
    /** 是否允许获取联想词 */
    private var suggestEnabled = true

    /** 是否为到手价展示模式 */
    var priceDisplayMode = true
    /**
     * Set by the FilterSelection and NameValue events and cleared when the drawer opens. When the
     * drawer closes, the current tab is refreshed only if a filter event arrived while it was
     * open.
     */
    var needRefresh = false
    /**
     * Holds 0 or 1. It comes from classifyKeyword, from otherData, or from changeShowType, where 1
     * shows the list icon and any other value shows the picture icon.
     */
    var showType = 0

    /** 延迟弹出软键盘 */
    inner class ShowKeyboardRunnable : Runnable {
        /**
         * Focuses the keyword box, then asks the InputMethodManager to show the soft keyboard. Any
         * exception is printed, not rethrown, so a late run against a detached view does not crash
         * the screen.
         */
        override fun run() {
            try {
                searchKeyword.requestFocus()
                val imm = searchKeyword.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(searchKeyword, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Inflates the drawer layout into mFragmentView and registers for EventBus. onDestroyView
     * undoes the registration, so the onEventMainThread handlers only fire while the view exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentView = inflater.inflate(R.layout.xr_search_drawer_layout, container, false)
        EventBus.getDefault().register(this)
        return mFragmentView
    }

    /**
     * Unregisters from EventBus, drops a keyboard task that has not run yet, and clears the
     * special sort bar's selected key before the view is torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        searchKeyword.removeCallbacks(showKeyboardTask)
        specialSortBar?.selectedKey = ""
    }

    /**
     * Reads the arguments first so inputTip, keyword and searchScene are ready before the views
     * and tips that use them are built. Then it binds the views and wires the listeners. Last, it
     * either schedules the keyboard (when no otherData came in) or fills the box from otherData
     * and submits at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventId = arguments?.getString("eventId") ?: "0"
        brandName = arguments?.getString("brandName") ?: "全部品牌"
        brandId = arguments?.getString("brandId") ?: ""
        keyword = arguments?.getString("keywords") ?: ""
        inputKeyword = arguments?.getString("inputKeyword") ?: ""
        inputKeywordTarget = arguments?.getString("inputKeywordTarget") ?: ""
        searchScene = arguments?.getString("searchScene") ?: "0"
        // When no inputTip argument is given, the placeholder from ConfigManager is used as the
        // hint.
        inputTip = arguments?.getString("inputTip") ?: ConfigManager.getInstance().getSearchPlaceholder()
        val otherData = arguments?.getSerializable("otherData")
        // Only a HashMap is kept as otherData; any other value becomes an empty map, which leads
        // to the keyboard path at the end of this method.
        this.otherData = if (otherData is HashMap<*, *>) otherData as HashMap<String, Any> else HashMap()

        fragmentContainer = mFragmentView.findViewById(R.id.fragment_container)
        // 点击非输入框区域收起键盘
        fragmentContainer.setOnTouchListener { _, _ ->
            hideKeyboard()
            // Returning false leaves the touch unconsumed, so the views underneath still get it
            // after the keyboard is hidden.
            false
        }
        suggestList = mFragmentView.findViewById(R.id.xr_search_suggest_list)
        searchTopBarSearch = mFragmentView.findViewById(R.id.xr_search_top_bar_search)
        searchTopBarCancel = mFragmentView.findViewById(R.id.xr_search_top_bar_cancel)
        searchTopBarBack = mFragmentView.findViewById(R.id.xr_search_top_bar_back)
        searchShowType = mFragmentView.findViewById(R.id.search_show_type)
        searchSwitchButton = mFragmentView.findViewById(R.id.search_switch_btn)

        searchKeyword = mFragmentView.findViewById(R.id.search_keyword)
        searchTipContainer = mFragmentView.findViewById(R.id.xr_search_tip_container)
        searchSortContainer = mFragmentView.findViewById(R.id.xr_search_sort_container)

        viewPager = mFragmentView.findViewById(R.id.search_tab_view_pager)
        searchTabContainer = mFragmentView.findViewById(R.id.xr_search_tab_container)
        pagerSlidingTabStrip = mFragmentView.findViewById(R.id.xr_search_tab)

        searchDrawerLayout = mFragmentView.findViewById(R.id.xr_search_drawer_layout)
        filterReset = mFragmentView.findViewById(R.id.xr_search_filter_reset)
        filterConfirm = mFragmentView.findViewById(R.id.xr_search_filter_confirm)
        searchFilterList = mFragmentView.findViewById(R.id.xr_search_filter_list)
        searchMenu = mFragmentView.findViewById(R.id.search_menu)

        searchTopBarSearch.setOnClickListener {
            submitCurrentKeyword()
            AnalyticsTracker.trackEvent("event_click",
                    "e_name", "搜索页面_搜索按钮点击", "type", "搜索来源：用户手动输入")
        }
        // Cancel and back both return to the previous screen when an activity is attached; only
        // cancel is tracked.
        searchTopBarCancel.setOnClickListener {
            if (activity != null) {
                IntentLauncher.goBackToPrevious(activity as Activity)
            }
            AnalyticsTracker.trackEvent("event_click",
                    "e_name", "搜索结果_取消点击", "type", "搜索来源：用户手动输入")
        }
        searchTopBarBack.setOnClickListener {
            if (activity != null) {
                IntentLauncher.goBackToPrevious(activity as Activity)
            }
        }

        // Caps the keyword box at 20 characters.
        searchKeyword.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        searchKeyword.hint = inputTip
        // Set before the TextWatcher is attached, so the incoming keyword does not trigger a
        // suggestion request.
        searchKeyword.setText(keyword)
        // Every editor action is reported as handled by returning true, but only the IME search
        // action submits.
        searchKeyword.setOnEditorActionListener { _: TextView?, i: Int, _: KeyEvent? ->
            if (EditorInfo.IME_ACTION_SEARCH == i) {
                submitCurrentKeyword()
            }
            true
        }
        searchKeyword.setOnClickListener {
            // Clearing otherData means later submits classify the box text themselves, because
            // submitCurrentKeyword only skips classification while otherData holds a String
            // showType.
            this.otherData.clear()
            searchKeyword.isCursorVisible = true
            if (TextUtils.isEmpty(getKeyWord())) {
                // With an empty box, the tips stay as they are and only the suggestion list is
                // hidden. With text, the tips are shown until the suggestion reply swaps them out.
                setSuggestListVisibility(View.GONE)
            } else {
                setTipContainerVisibility(View.VISIBLE)
                suggestEnabled = true
                searchManager?.requestSuggest(getKeyWord(), searchScene)
            }
            // Tapping the box always returns the top bar to input mode and hides the results, even
            // if a search had been shown.
            setSearchBarMode(0)
            setSortContainerVisibility(View.GONE)
            setViewPagerVisibility(View.GONE)
            AnalyticsTracker.trackEvent("event_click",
                    "e_name", "搜索结果页面_搜索框点击", "type", "搜索来源：用户手动输入")
        }
        searchKeyword.addTextChangedListener(textWatcher)

        // The screen starts in input mode: search button visible, show-type and price switch
        // hidden.
        setSearchBarMode(0)

        // 读取用户保存的价格展示模式
        updatePriceDisplayMode(PreferenceUtils.getBoolean(context, "search_switch_button_status", priceDisplayMode))
        // Flips the mode, shows a toast naming the new mode, saves it under the same preference
        // key, and posts CheckFlag so other listeners can redraw their prices.
        searchSwitchButton.setOnClickListener {
            updatePriceDisplayMode(!priceDisplayMode)
            if (priceDisplayMode) {
                ToastUtil.showToast(context, "已切换成到手价展示模式")
            } else {
                ToastUtil.showToast(context, "已切换成拿货价展示模式")
            }
            PreferenceUtils.putBoolean(context, "search_switch_button_status", priceDisplayMode)
            EventBus.getDefault().post(CheckFlag(priceDisplayMode))
        }

        // Both tips are built with the current searchScene, the same value submitSearch uses to
        // pick the history preference key.
        recentSearchTip = RecentSearchTip(context, searchTipContainer, R.layout.xr_search_home_tip_recent_search, searchScene)
        recommendSearchTip = RecommendSearchTip(context, searchTipContainer, R.layout.xr_search_home_tip_search_recommend, searchScene)
        recentSearchTip?.refresh()
        recommendSearchTip?.refresh()
        val sortView = mFragmentView.findViewById<View>(R.id.xr_search_home_tip_search_sort)
        sortBar = SortBar(context, sortView)
        val specialSortView = mFragmentView.findViewById<View>(R.id.xr_search_home_tip_special_sort)
        specialSortBar = SpecialSortBar(context, specialSortView)

        // Inside apply, this is the SortBar, so each button gets one of the SortBar's own inner
        // listeners. The click blocker gets a no-op listener so its clicks are consumed instead of
        // reaching the views below.
        sortBar?.apply {
            defaultSortText.setOnClickListener(this.DefaultSortListener())
            salesSortButton.setOnClickListener(this.SalesSortListener())
            priceSortButton.setOnClickListener(this.PriceSortListener())
            filterButton.setOnClickListener(this.ShowFilterListener())
            clickBlocker.setOnClickListener(SortBar.NoOpClickListener)
        }

        specialSortBar?.bindModel(null)

        pagerAdapter = SearchFragmentAdapter(childFragmentManager)
        viewPager.adapter = pagerAdapter
        pagerSlidingTabStrip.setViewPager(viewPager as ViewPager)
        // Selecting another tab slides the sort bar back into view and reloads that tab's results.
        pagerSlidingTabStrip.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPixels: Int) {}
            override fun onPageSelected(pos: Int) {
                showSortContainer(true)
                refreshCurrentTab()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The sort bar stays hidden until the first search makes it visible.
        setSortContainerVisibility(View.GONE)

        searchDrawerLayout.setDrawerOpenGravity(Gravity.END)
        searchDrawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                super.onDrawerSlide(drawerView, slideOffset)
                // 抽屉打开时禁止侧滑关闭页面
                val swipeBackActivity: BaseSwipeBackActivity? = activity as? BaseSwipeBackActivity
                // Swipe-back is disabled as soon as the drawer has slid open even slightly, for
                // example at an offset of 0.1. It is enabled again only when the offset returns to
                // 0.
                swipeBackActivity?.setSwipeBackEnable(slideOffset <= 0)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                if (needRefresh) {
                    refreshCurrentTab()
                    // Refreshes only when a filter event arrived while the drawer was open; a
                    // drawer closed without changes leaves the results untouched.
                    hideKeyboard()
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                hideKeyboard()
                // Clearing the flag on open makes needRefresh track only the changes made during
                // this opening.
                needRefresh = false
                AnalyticsTracker.trackEvent("float_start",
                        "e_name", "搜索结果页面_筛选浮层曝光")
            }
        })

        // 重置
        filterReset.setOnClickListener {
            // Clears the current tab's filter list and the drawer's selections; it does not reload
            // results by itself.
            val fragment = viewPager.currentFragment as? SearchTabFragment
            fragment?.let {
                it.mSearchParams.filters.clear()
            }
            filterAdapter?.resetFilters()
            AnalyticsTracker.trackEvent("event_click",
                    "e_name", "搜索结果页面_筛选浮层_重置点击")
        }

        // 确定
        filterConfirm.setOnClickListener {
            // Closing the drawer sends the result through onDrawerClosed, which refreshes if
            // needRefresh was set. This click only joins the selected filter titles for tracking,
            // or reports null when the current page is not a SearchTabFragment.
            searchDrawerLayout.closeDrawer(Gravity.END)
            val fragment = viewPager.currentFragment as? SearchTabFragment
            val filter: Any? = if (fragment != null) {
                val list = filterAdapter?.getSelectedFilters()
                SearchTabFragment.joinFilterTitles(list)
            } else {
                null
            }
            AnalyticsTracker.trackEvent("event_click",
                    "e_name", "搜索结果页面_筛选浮层_确定点击",
                    "filter", filter)
        }

        filterAdapter = BizFilterAdapter(context)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        searchFilterList.layoutManager = layoutManager
        searchFilterList.adapter = filterAdapter

        // The fragment is its own SuggestCallback, so replies come back through onSuggest, onEmpty
        // and onError.
        searchManager = SearchSuggestManager(this)

        suggestAdapter = SearchSuggestAdapter(activity, ArrayList())
        val layoutManager2 = LinearLayoutManager(activity)
        layoutManager2.orientation = LinearLayoutManager.VERTICAL
        suggestList.layoutManager = layoutManager2
        suggestList.adapter = suggestAdapter

        // An empty otherData means a normal entry, and the keyboard pops up after 500 ms.
        // Otherwise the screen goes straight to results using the passed keywords and showType.
        if (this.otherData.isNullOrEmpty()) {
            showKeyboardTask = ShowKeyboardRunnable()
            searchKeyword.postDelayed(showKeyboardTask!!, 500)
        } else {
            if (this.otherData["keywords"] is String) {
                // The watcher is detached around this setText so filling in the keywords neither
                // requests suggestions nor hides the results views.
                searchKeyword.removeTextChangedListener(textWatcher)
                searchKeyword.setText(this.otherData["keywords"] as String)
                searchKeyword.addTextChangedListener(textWatcher)
            }
            if (this.otherData["showType"] != null && (this.otherData["showType"] is String)) {
                showType = (this.otherData["showType"] as String).toInt()
            }
            hideKeyboard()
            // Posting to the pager runs the submit on a later main-thread pass, after
            // onViewCreated has finished setting up the pager and adapters.
            viewPager.post {
                submitCurrentKeyword()
            }
        }
    }

    /**
     * The box is empty, so the tips replace the suggestion list.
     */
    override fun onEmpty() {
        // 搜索词联想隐藏
        setSuggestListVisibility(View.GONE)
        setTipContainerVisibility(View.VISIBLE)
    }

    // 搜索词联想结果
    override fun onSuggest(keyword: String, data: List<SearchSuggestItem>?) {
        // A reply is dropped if the box has been cleared since the request, or if the sort
        // container is visible, which means a search is already showing results. This keeps late
        // replies from covering the results.
        if (!TextUtils.isEmpty(getKeyWord())) {
            if (searchSortContainer.visibility != View.VISIBLE) {
                suggestAdapter?.setData(data)
                suggestAdapter?.keyword = keyword
                setSuggestListVisibility(View.VISIBLE)
                setTipContainerVisibility(View.GONE)
                if (searchManager != null) {
                    val map = HashMap<String, Any>()
                    map["keyword"] = keyword
                    val str = StringBuilder()
                    // Each suggestion key is followed by ";". For example, keys "ab" and "cd" give
                    // "ab;cd;" as the recowords value in the exposure event.
                    data?.forEach {
                        str.append(it.mKey).append(";")
                    }
                    val list = ArrayList<Any>()
                    val recoWords = HashMap<String, Any>()
                    recoWords["recowords"] = str.toString()
                    list.add(recoWords)
                    map["list"] = list
                    map["e_name"] = "搜索页_搜索联想下拉框_联想词曝光"
                    Analytics.getInstance().trackEvent("list_show", map)
                }
            }
        }
    }

    // 搜索词联想清空
    override fun onError() {
        // A failed suggestion request falls back to the tips, the same as an empty box.
        setSuggestListVisibility(View.GONE)
        setTipContainerVisibility(View.VISIBLE)
    }

    fun updatePriceDisplayMode(mode: Boolean) {
        // Returns early when the mode is unchanged, so the icon and field only change on a real
        // switch. The icon is display for true and hide for false.
        if (priceDisplayMode == mode) {
            return
        }
        if (mode) {
            searchSwitchButton.setImageResource(R.drawable.xretail_sdk_ic_display)
        } else {
            searchSwitchButton.setImageResource(R.drawable.xretail_sdk_ic_hide)
        }
        priceDisplayMode = mode
    }

    fun updateSwitchVisible(visible: Boolean) {
        // The flag is kept so setSearchBarMode(1) can show or hide the button later. Becoming
        // visible also asks PriceSwitchGuide to show the guide for the search scene.
        switchVisible = visible
        ViewHelper.setVisible(searchSwitchButton, visible)
        if (visible) {
            PriceSwitchGuide.showSceneGuide(activity, "search")
        }
    }

    fun setSuggestListVisibility(visibility: Int) {
        suggestList.visibility = visibility
    }

    fun setSortContainerVisibility(visibility: Int) {
        searchSortContainer.visibility = visibility
    }

    /**
     * 显示排序 UI 容器
     * @param anim 是否显示出现动画
     */
    fun showSortContainer(anim: Boolean) {
        // Returns early while the bar is shown, so repeated page changes do not restart the
        // animation. Without animation the bar snaps back to 0 at once.
        if (sortBarShown) {
            return
        }
        if (anim) {
            searchSortContainer.animate().translationY(0F).setDuration(300)
                    .start()
        } else {
            searchSortContainer.translationY = 0F
        }
        sortBarShown = true
    }

    /**
     * 隐藏排序 UI 容器
     * @param anim 是否显示消失动画
     */
    fun hideSortContainer(anim: Boolean, enabled: Boolean) {
        // Returns when enabled is false or the bar is already hidden. Otherwise the container
        // moves up by 45 dp, animated over 300 ms or set at once, and the state is recorded so
        // showSortContainer can bring it back.
        if (!enabled) {
            return
        }
        if (!sortBarShown) {
            return
        }
        if (anim) {
            searchSortContainer.animate().translationY(-DensityUtils.dip2px(45f).toFloat())
                    .setDuration(300)
                    .start()
        } else {
            searchSortContainer.translationY = -DensityUtils.dip2px(45f).toFloat()
        }
        sortBarShown = false
    }

    fun setViewPagerVisibility(visibility: Int) {
        viewPager.visibility = visibility
    }

    private fun setTipContainerVisibility(visibility: Int) {
        searchTipContainer.visibility = visibility
    }

    private fun submitSearch(keywords: String) {
        // The order of steps matters: keyword is stored first and the result views are made
        // visible before tracking. Making the sort container visible is also what makes onSuggest
        // ignore late suggestion replies.
        keyword = keywords
        hideKeyboard()
        setSuggestListVisibility(View.GONE)
        setSortContainerVisibility(View.VISIBLE)
        setViewPagerVisibility(View.VISIBLE)
        setTipContainerVisibility(View.GONE)
        // A blank keyword skips the history update but still switches to the result views and
        // posts the event.
        if (!TextUtils.isEmpty(keywords)) {
            // History is a JSON list of strings stored per search scene. A missing or unreadable
            // value becomes a new empty list.
            val history = JsonUtils.fromJson<MutableList<String>?>(
                    PreferenceUtils.getString(context, SearchHistoryKey.historyKey(searchScene)),
                    HistoryTypeToken().type)
            val historyList: MutableList<String> = history ?: ArrayList()
            // Moves a repeated keyword to the front instead of keeping a duplicate. For example,
            // with [a, b, c] stored, searching "c" gives [c, a, b].
            if (historyList.contains(keywords)) {
                historyList.remove(keywords)
            }
            historyList.add(0, keywords)
            // Keeps the 10 newest entries. With 10 stored, a new word makes 11, and the oldest is
            // dropped before the list is saved.
            val trimKey = if (historyList.size > 10) historyList.subList(0, 10) else historyList
            PreferenceUtils.putString(context, SearchHistoryKey.historyKey(searchScene), JsonUtils.toJson(trimKey))
            recentSearchTip?.refresh()
        }

        // 关键词变化：重置 tab 数量，用于(第一个tab为0)跳转第二个tab
        resetTabCounts()
        specialSortBar?.checkBox?.isChecked = false
        trackPageView()
        EventBus.getDefault().post(SearchKeyword(keywords))
    }

    /**
     * Reads the PageTrack annotation from the runtime class and passes it, with the params
     * PageParamCollector gathers from this fragment, to PageAnalyzer.
     */
    private fun trackPageView() {
        val pageTrack = javaClass.getAnnotation(PageTrack::class.java)
        PageAnalyzer.trackPage(this, PageParamCollector.getInstance().collectParams(this), pageTrack)
    }

    /**
     * 取输入框 trim 过的关键词
     */
    private fun getKeyWord(): String {
        // Also overwrites the keyword field with the trimmed box text. It returns an empty string
        // when called before the box has been bound.
        keyword = if (this::searchKeyword.isInitialized) searchKeyword.text.toString().trim() else ""
        return keyword
    }

    /**
     * 分类搜索关键词
     * @return 0：6~8 位纯数字, 1：其他关键词
     */
    private fun classifyKeyword(keyword: String?): Int {
        // Any early return@run leaves the block and falls through to 1. For example, null gives 1,
        // "12345" (too short) gives 1, "12345a" gives 1, and "123456" gives 0.
        run {
            if (keyword == null) return@run
            val len = keyword.length
            // The length check runs before the regex, so longer or shorter input never reaches the
            // pattern.
            if (len < 6 || len > 8) return@run
            val r = Pattern.compile("^\\d{6,8}$")  // 只有数字，且 len >= 6 && len <= 8
            if (r.matcher(keyword).matches()) {
                return 0
            }
        }
        return 1
    }

    /**
     * @param mode 0：输入模式, 1：结果模式
     */
    fun setSearchBarMode(mode: Int) {
        // Mode 0 shows the search button and hides the show-type and price-switch icons. Mode 1
        // does the reverse, but shows the switch only if updateSwitchVisible allowed it. Any other
        // value changes nothing.
        when (mode) {
            0 -> {
                ViewHelper.setVisible(searchTopBarSearch, true)
                ViewHelper.setVisible(searchShowType, false)
                ViewHelper.setVisible(searchSwitchButton, false)
                searchKeyword.isCursorVisible = true
            }
            1 -> {
                ViewHelper.setVisible(searchTopBarSearch, false)
                ViewHelper.setVisible(searchShowType, true)
                ViewHelper.setVisible(searchSwitchButton, switchVisible)
                searchKeyword.isCursorVisible = false
            }
            else -> {}
        }
    }

    fun changeShowType(type: Int) {
        showType = type
        // Type 1 shows the list icon and any other value shows the picture icon.
        if (type == 1) {
            searchShowType.setImageResource(R.drawable.xr_search_ic_glo_list)
        } else {
            searchShowType.setImageResource(R.drawable.xr_search_ic_glo_pic)
        }
        // The listener is replaced on every call and captures this call's type. For example, a
        // click while type is 1 calls changeShowType(0), which installs a listener that will flip
        // back to 1.
        searchShowType.setOnClickListener {
            val newType = if (type == 1) 0 else 1
            changeShowType(newType)
            val currentFragment = viewPager.currentFragment as? SearchTabFragment
            // The current tab is updated in place, without a new request, and only if it is marked
            // visible to the user.
            if (currentFragment != null && currentFragment.userVisibleHint) {
                currentFragment.mSearchParams.extraParams["type"] = newType.toString()
                currentFragment.mHomeAdapter?.showType = newType
                currentFragment.mHomeAdapter?.notifyDataSetChanged()
            }
            AnalyticsTracker.trackEvent("event_click",
                    "e_name", "搜索结果页面_样式切换点击",
                    "type", newType)
        }
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(activity)
        // Hiding the cursor along with the keyboard marks the box as inactive until it is clicked
        // again.
        searchKeyword.isCursorVisible = false
    }

    /**
     * 输入框搜索事件
     */
    fun onEventMainThread(event: SearchRequestEvent) {
        // Drops the event unless the host is an unpaused BaseActivity.
        val activity: BaseActivity? = activity as? BaseActivity
        if (activity == null || activity.isPause) {
            return
        }
        // An event with a url opens that route instead of searching.
        if (!TextUtils.isEmpty(event.url)) {
            UrlRouter.openWithoutParams(event.url, context)
        } else {
            // Disabling suggestions first makes the TextWatcher skip the request triggered by the
            // following setText.
            suggestEnabled = false
            showType = classifyKeyword(event.keyword)
            searchKeyword.setText(event.keyword)
            submitSearch(event.keyword)
        }
    }

    /**
     * 打开筛选抽屉事件
     */
    fun onEventMainThread(event: SearchPlaceholder) {
        // Opens the filter drawer from the end side and hides the keyboard, but only for an
        // unpaused BaseActivity host.
        val activity: BaseActivity? = activity as? BaseActivity
        if (activity == null || activity.isPause) {
            return
        }
        searchDrawerLayout.openDrawer(Gravity.END)
        hideKeyboard()
    }

    fun onEventMainThread(event: FilterSelection) {
        val activity: BaseActivity? = activity as? BaseActivity
        if (activity == null || activity.isPause) {
            return
        }
        // The drawer reads this flag when it closes and refreshes the current tab.
        needRefresh = true
    }

    fun onEventMainThread(event: NameValue) {
        val activity: BaseActivity? = activity as? BaseActivity
        if (activity == null || activity.isPause) {
            return
        }
        needRefresh = true
    }

    fun onEventMainThread(event: SwitchTextEvent) {
        val activity: BaseActivity? = activity as? BaseActivity
        if (activity == null || activity.isPause) {
            return
        }
        // Shows the event's text as a toast while the host is active.
        ToastUtil.showToast(event.text)
    }

    fun applySortModel(mode: SortModel?) {
        // A null model changes nothing. Otherwise the sort bar is reset and then marked to match
        // sortMethod.
        if (mode != null) {
            sortBar?.let {
                it.resetSortState()
                // sortMethod 0 maps to selectedSort 0, 1 or 2 to selectedSort 1, 5 to 2, and 15 to
                // 3. Any other value leaves the reset state untouched.
                when (mode.sortMethod) {
                    0 -> {
                        it.selectedSort = 0
                        it.defaultSortText.setTextColor(it.selectedColor)
                    }
                    1, 2 -> {
                        it.selectedSort = 1
                        it.priceSortText.setTextColor(it.selectedColor)
                        it.priceSortMethod = mode.sortMethod
                        // For the price sort, 1 sets the asc arrow and 2 sets the dasc arrow.
                        if (it.priceSortMethod == 1) {
                            it.priceSortArrow.setImageResource(R.drawable.xr_search_sort_asc)
                        } else if (it.priceSortMethod == 2) {
                            it.priceSortArrow.setImageResource(R.drawable.xr_search_sort_dasc)
                        }
                    }
                    5 -> {
                        it.selectedSort = 2
                        it.hotSortText.setTextColor(it.selectedColor)
                    }
                    15 -> {
                        it.selectedSort = 3
                        it.soldSortText.setTextColor(it.selectedColor)
                    }
                }
                // The filter text and icon are redrawn in both branches, so a model without
                // filters clears a highlight left from an earlier one.
                if (mode.useFilter) {
                    it.filterText.setTextColor(it.selectedColor)
                    it.filterIcon.setImageResource(R.drawable.xr_search_filter_red_icon)
                } else {
                    it.filterText.setTextColor(it.normalColor)
                    it.filterIcon.setImageResource(R.drawable.xr_search_filter_icon)
                }
            }
            // Always moves the pager to the model's sortTab with animation, even when sortBar is
            // null.
            viewPager.setCurrentItem(mode.sortTab, true)
        }
    }

    fun applySpecialSortModel(model: SpecialSortModel?) {
        specialSortBar?.bindModel(model)
    }

    fun updateTabCount(count: Int, position: Int) {
        pagerAdapter?.let {
            if (position == 0) {
                // Tab labels cap at "999+" and hide a zero count. For example, 1500 gives "999+",
                // 0 gives "", and 37 gives "37". Positions other than 0 and 1 only trigger the
                // adapter notify.
                it.hotSaleCount = if (count > 999) "999+" else if (count == 0) "" else count.toString()
            } else if (position == 1) {
                it.previewCount = if (count > 999) "999+" else if (count == 0) "" else count.toString()
            }
            it.notifyDataSetChanged()
        }
        pagerSlidingTabStrip.a()

        // 动态切换第二个 Tab
        if (position == 0) {
            // The switch works in either order of arrival. If the first tab reports 0 after the
            // second reported 12, the switch fires here. If the second reports 12 after the first
            // reported 0, it fires below.
            firstTabCount = count
            if (count == 0 && secondTabCount > 0) {
                switchToSecondTab()
            }
        } else if (position == 1) {
            secondTabCount = count
            if (firstTabCount == 0 && count > 0) {
                switchToSecondTab()
            }
        }
    }

    private fun resetTabCounts() {
        firstTabCount = -1
        secondTabCount = -1
    }

    fun switchToSecondTab() {
        // The tab change is delayed by 300 ms and animated.
        viewPager.postDelayed({ viewPager.setCurrentItem(1, true) }, 300)
    }

    /** 提交搜索框中关键词的 trigger */
    private fun submitCurrentKeyword() {
        // An empty box falls back to the default keyword. If that keyword has a target, the target
        // is opened; otherwise the keyword is searched. With no default keyword, a toast asks for
        // input.
        if (TextUtils.isEmpty(getKeyWord())) {
            if (!TextUtils.isEmpty(inputKeyword)) {
                // 搜索框没输入词，用默认搜索词
                if (!TextUtils.isEmpty(inputKeywordTarget)) {
                    // 跳转模式
                    UrlRouter.openWithoutParams(inputKeywordTarget, context)
                } else {
                    // 搜索模式
                    showType = classifyKeyword(inputKeyword)
                    // This setText fires the TextWatcher and may request suggestions. submitSearch
                    // then makes the sort container visible, so onSuggest drops any reply that
                    // arrives after that.
                    searchKeyword.setText(inputKeyword)
                    submitSearch(inputKeyword)
                }
            } else {
                ToastUtil.showToast("请输入关键字")
            }
        } else {
            // 搜索框有值，用搜索框关键词搜索
            if (otherData["showType"] !is String) {
                showType = classifyKeyword(getKeyWord())
            }
            submitSearch(getKeyWord())
        }
    }

    /** 刷新当前 Tab */
    private fun refreshCurrentTab() {
        // Tracks the page again, clears the tab counts so the auto switch can run for the new
        // results, and asks the current tab, if it is a SearchTabFragment, to search again.
        trackPageView()
        resetTabCounts()
        val fragment = viewPager.currentFragment as? SearchTabFragment
        fragment?.refreshSearch()
        resetTabCounts()
    }

    /**
     * 定义在搜索历史 Json String 和 List<String> 转换的 TypeToken
     */
    internal class HistoryTypeToken : TypeToken<List<String>>()
}
