/*
 * Builds the store home screen as a pull-to-zoom RecyclerView whose adapter has one header, a
 * vertical LinearLayout stacking six feature modules, and fills it from one store-home network
 * request plus two ad requests. reload() resets the scroll and status-bar fade, then starts the
 * popup-ad check, the home request and the loop-ad request. Home data returns through
 * StoreHomeListener.render(), while ad results and refresh signals arrive as EventBus events on
 * the onEventMainThread overloads. The modules list is handed to every module constructor and is
 * what pause, resume and destroy calls fan out over. pageVisible and needsRefresh together hold
 * back a refresh event until the page is shown again.
 */
package com.torvilia.xretail.store.home

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minebex.android.hbpoplayer.util.ScreenUtil
import com.torvilia.xretail.sdk.account.XUserManager
import com.torvilia.xretail.sdk.ads.AdsDispatcher
import com.torvilia.xretail.sdk.ads.XRAdsRequest
import com.torvilia.xretail.sdk.model.LoopModel
import com.torvilia.xretail.sdk.share.ShareConfig
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.torvilia.xretail.sdk.view.pullzoom.PullZoomRecyclerView
import com.torvilia.xretail.sdk.view.pullzoom.PullZoomRefreshBase
import com.torvilia.xretail.store.home.widget.AdsDialogFragment
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.event.StoreRefreshEvent
import com.torvilia.xretail.store.home.adapter.StoreAdapter
import com.torvilia.xretail.store.home.model.AdsModel
import com.torvilia.xretail.store.home.model.StoreAdsModel
import com.torvilia.xretail.store.home.model.StoreHomeModel
import com.torvilia.xretail.store.home.module.LoopAdsModule
import com.torvilia.xretail.store.home.module.ModuleLifecycle
import com.torvilia.xretail.store.home.module.ShareModule
import com.torvilia.xretail.store.home.module.StatisticsModule
import com.torvilia.xretail.store.home.module.StoreHeaderModule
import com.torvilia.xretail.store.home.module.StoreInfoModule
import com.torvilia.xretail.store.home.module.StoreOrderModule
import com.torvilia.xretail.store.home.module.TaskModule
import com.torvilia.xretail.store.home.module.ToolsModule
import com.torvilia.xretail.store.home.request.GetStoreHomeRequest
import com.valsaro.minebex.analyse.annotation.PageParam
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.net.RequestListener
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.PreferenceUtils
import com.valsaro.minebex.utils.TimeUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import java.util.ArrayList

/**
 * Passed to the pull-zoom view as its header scroll listener, but only on Lollipop and later.
 */
@PageTrack(value = "", enabled = true)
class StoreFragment : BaseFragment(), PullZoomRefreshBase.HeaderScrollListener {

    /**
     * The adapter's only header; the order of addView calls into it sets the on-screen order of
     * the modules.
     */
    private lateinit var headViewContainer: LinearLayout
    /**
     * Created with an empty list; this class fills only the header modules, never the adapter's
     * item list.
     */
    private var storeAdapter: StoreAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private var firstLoad = true

    /**
     * Filled from the logged-in user's store code in onCreateView before reFillIdTags() runs, so
     * the page parameter already holds it when the tags are refilled.
     */
    @PageParam("shop_id")
    private var shopId: String? = null
    private lateinit var pullZoomRecyclerView: PullZoomRecyclerView
    private lateinit var emptyView: EmptyView
    private var activity: Activity? = null
    private lateinit var statusBar: View

    // recyclerView 滚动的长度
    private var scrollOffset = 0
    private lateinit var adsDialogFragment: AdsDialogFragment
    /**
     * Kept so requests never overlap: a new request is built only when there is none yet or the
     * previous one reports isFinish.
     */
    private var storeHomeRequest: GetStoreHomeRequest? = null
    /**
     * Lets the very first onResume resume the modules even when isVisible is still false.
     */
    private var firstResume = true
    /**
     * Set false by pauseModules and true by resumeModules; StoreRefreshEvent reloads at once only
     * while this is true.
     */
    private var pageVisible = true // 本页是否可见
    /**
     * Set when a reload must wait for the page to show; onResume and resumeModules run reload()
     * and clear it.
     */
    private var needsRefresh = false // 数据是否需要刷新

    //modules
    private val modules = ArrayList<ModuleLifecycle>()
    /**
     * Each module receives the shared modules list; render() reaches straight into their views,
     * and storeInfoModule holds the StoreHeaderModule whose storeModule and statisticsModule
     * sub-parts it fills.
     */
    private lateinit var loopAdsModule: LoopAdsModule
    private lateinit var storeInfoModule: StoreHeaderModule
    private lateinit var toolsModule: ToolsModule
    private lateinit var storeTaskModule: TaskModule
    private lateinit var storeOrderModule: StoreOrderModule
    private lateinit var storeShareModule: ShareModule

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        activity = getActivity()
        // mFragmentView comes from BaseFragment and must be set before any findViewById below.
        mFragmentView = inflater.inflate(R.layout.store_fragment, container, false)

        val storeInfo = XUserManager.getUserInfo()
        shopId = storeInfo.getStoreCode()
        reFillIdTags()

        statusBar = mFragmentView.findViewById(R.id.status_bar)
        // On Lollipop and later the status bar spacer is sized to the real status bar height and
        // starts fully transparent, fading in as the list scrolls; older versions simply hide it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusBar.layoutParams.height = DensityUtils.getStatusBarHeight(getActivity())
            statusBar.visibility = View.VISIBLE
            statusBar.alpha = 0f
            statusBar.setBackgroundColor(ContextCompat.getColor(inflater.context, R.color.store_status_bar_bg))
        } else {
            statusBar.visibility = View.GONE
        }

        pullZoomRecyclerView = mFragmentView.findViewById(R.id.store_recyclerview)
        emptyView = mFragmentView.findViewById(R.id.store_empty_view)

        recyclerView = pullZoomRecyclerView.refreshableView
        recyclerView.layoutManager = LinearLayoutManager(getActivity())
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        headViewContainer = LinearLayout(getActivity())
        headViewContainer.orientation = LinearLayout.VERTICAL
        // The header is added before the adapter is attached so the first layout already includes
        // it.
        storeAdapter = StoreAdapter(context, activity, ArrayList())
        storeAdapter?.addHeaderView(headViewContainer)
        recyclerView.adapter = storeAdapter

        pullZoomRecyclerView.headerLayout.setAnimationDrawable(R.drawable.bd_loading_black)
        // On Lollipop and later the pull header is pushed down by the status bar height so its
        // loading drawable is not drawn beneath the status bar; otherwise the margin is 0.
        val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            pullZoomRecyclerView.setHeaderScrollListener(this);
            ScreenUtil.getStatusBarHeight(getActivity())
        } else {
            0
        }
        pullZoomRecyclerView.headerLayout.setMarginTop(statusBarHeight)

        // Pulling down calls reload() on this fragment through the listener.
        pullZoomRecyclerView.setOnRefreshListener(PullRefreshListener<RecyclerView>(this))
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // scrollOffset sums every dy delta, and it is reset to 0 whenever the list cannot
                // scroll further up, so drift built up from the deltas is cleared at the top.
                scrollOffset += dy
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0
                }
                // Alpha stays 0 until the offset passes 40dp, then rises linearly to 1 over the
                // next 23dp, clamped to 0..1; if dp2px(40f) is 80 and dp2px(23f) is 46, an offset
                // of 103 gives (103 - 80) / 46 = 0.5.
                if (scrollOffset > DensityUtils.dp2px(40f)) {
                    statusBar.alpha = Math.max(0f, Math.min(1f, (scrollOffset.toFloat() - DensityUtils.dp2px(40f)) / DensityUtils.dp2px(23f)))
                } else {
                    statusBar.alpha = 0f
                }
            }
        })

        // Construction order differs from display order; the screen follows the addView calls
        // below: header, orders, loop ads, tools, share, tasks.
        storeInfoModule = StoreHeaderModule(context, headViewContainer, modules)
        toolsModule = ToolsModule(context, headViewContainer, modules)
        storeTaskModule = TaskModule(context, headViewContainer, modules)
        loopAdsModule = LoopAdsModule(context, headViewContainer, modules)
        storeOrderModule = StoreOrderModule(context, headViewContainer, modules)
        storeShareModule = ShareModule(context, headViewContainer, modules)

        headViewContainer.addView(storeInfoModule.itemView)
        headViewContainer.addView(storeOrderModule.itemView)
        headViewContainer.addView(loopAdsModule.itemView)
        headViewContainer.addView(toolsModule.itemView)
        headViewContainer.addView(storeShareModule.itemView)
        headViewContainer.addView(storeTaskModule.itemView)

        // The header module's infoContainer is the view that stretches when the list is pulled
        // down.
        pullZoomRecyclerView.setZoomView(storeInfoModule.infoContainer)

        // Registered before reload() so the AdsModel, StoreAdsModel and StoreRefreshEvent results
        // it triggers reach the onEventMainThread handlers; undone in onDestroyView.
        EventBus.getDefault().register(this)

        // The loading state stays until render() hides emptyView or the error or empty state
        // replaces it.
        emptyView.showLoading()
        reload()

        return mFragmentView
    }

    /**
     * Limits the popup ad to once per day: the stored show time and the current time are both in
     * seconds, and if they fall on the same day nothing is requested; otherwise the shown flag is
     * cleared and ad 47 is requested, with the result arriving as an AdsModel event.
     */
    private fun loadPopupAds() {
        val lastTime = PreferenceUtils.getLong(getContext(), "xretail_47s_time");
        if (TimeUtils.isSameDay(lastTime, TimeUtils.currentTimeMillis() / 1000)) {
            return
        }
        PreferenceUtils.setBoolean(getContext(), "xretail_47s", false)
        val request = XRAdsRequest()
        request.addAdId(47)
        val dispatcher = AdsDispatcher()
        dispatcher.dispatch(request, AdsModel::class.java)
    }

    /**
     * Shows the popup only when an active ad is found and the shown flag is false, then sets the
     * flag and stores the time in seconds so loadPopupAds skips the request for the rest of that
     * day.
     */
    fun onEventMainThread(result: AdsModel) {
        val ads = AdsDialogFragment.findActiveAd(result.alertAds, "xretail_47s")
        if (ads == null) {
            return
        }
        if (!PreferenceUtils.getBoolean(getContext(), "xretail_47s")) {
            adsDialogFragment = AdsDialogFragment.newInstance("47", ads)
            adsDialogFragment.show(
                getActivity()?.supportFragmentManager!!,
                StoreFragment::class.java.getName()
            )
            PreferenceUtils.setBoolean(getContext(), "xretail_47s", true)
            PreferenceUtils.setLong(getContext(), "xretail_47s_time", TimeUtils.currentTimeMillis() / 1000)
        }
    }

    /**
     * Scroll state and fade are reset first so the status bar fade restarts from 0 along with the
     * scroll position; then both ads and the home data are requested again.
     */
    private fun reload() {
        scrollOffset = 0
        recyclerView.scrollToPosition(0)
        statusBar.alpha = 0f
        loadPopupAds()
        firstLoad = true
        requestStoreHome()
        requestStoreAds()
    }

    /**
     * A call made while a request is still running is dropped, so repeated pulls or refresh events
     * do not stack requests.
     */
    private fun requestStoreHome() {
        if (storeHomeRequest == null || storeHomeRequest?.isFinish == true) {
            storeHomeRequest = GetStoreHomeRequest()
            storeHomeRequest?.setRequestListener(StoreHomeListener(this))
            RequestDispatcher.addRequest(storeHomeRequest)
        }
    }

    /**
     * Requests ad 41; the result comes back as the StoreAdsModel event handled below.
     */
    private fun requestStoreAds() {
        val request = XRAdsRequest()
        request.addAdId(41)
        val dispatcher = AdsDispatcher()
        dispatcher.dispatch(request, StoreAdsModel::class.java)
    }

    /**
     * Hides the loop-ad module when the list is null or empty, otherwise shows it and passes the
     * ads to its holder.
     */
    fun onEventMainThread(result: StoreAdsModel) {
        val ads = result.loopModel
        if (ads == null || ads.isEmpty()) {
            loopAdsModule.itemView.visibility = View.GONE
        } else {
            loopAdsModule.itemView.visibility = View.VISIBLE
            val loopModel = LoopModel(ads, null)
            loopAdsModule.loopHolder.setData(loopModel, 2)
        }
    }

    /**
     * A refresh while visible reloads immediately; while hidden or paused it only sets
     * needsRefresh, which onResume or resumeModules acts on later.
     */
    fun onEventMainThread(event: StoreRefreshEvent) {
        if (pageVisible) {
            reload()
            needsRefresh = false
        } else {
            needsRefresh = true
        }
    }

    /**
     * After unregistering, every module is destroyed and the list is cleared, so the list handed
     * to the next onCreateView's constructors starts empty.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        for (module in modules) {
            module.onDestroy()
        }
        modules.clear()
    }

    /**
     * Every unhide sets needsRefresh before resumeModules, so showing the page again always
     * reloads it; hiding pauses the modules and marks the page invisible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            needsRefresh = true
            resumeModules()
        } else {
            pauseModules()
        }
    }

    /**
     * A pending refresh is handled here, and clearing needsRefresh before resumeModules stops it
     * from reloading a second time.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            reload()
            needsRefresh = false
        }
        if (firstResume || isVisible) {
            if (firstResume) {
                firstResume = false
            }
            resumeModules()
        }
    }

    /**
     * Pausing also sets pageVisible to false, so refresh events that arrive while paused are held
     * back.
     */
    override fun onPause() {
        super.onPause()
        pauseModules()
    }

    /**
     * Sets pageVisible false after the modules are paused.
     */
    private fun pauseModules() {
        for (module in modules) {
            module.onPause()
        }
        pageVisible = false
    }

    /**
     * Marks the page visible before the refresh check, then resumes each module.
     */
    private fun resumeModules() {
        pageVisible = true
        if (needsRefresh) {
            reload()
            needsRefresh = false
        }
        for (module in modules) {
            module.onResume()
        }
    }

    /**
     * Forwards a pull-to-refresh to the fragment's reload().
     */
    private class PullRefreshListener<V : View>(private val fragment: StoreFragment) : PullZoomRefreshBase.OnRefreshListener<RecyclerView?> {
        override fun onRefresh() {
            fragment.reload()
        }
    }

    /**
     * Receives the store-home request result; onComplete always ends the pull-refresh animation,
     * whether the request succeeded or failed.
     */
    private class StoreHomeListener(private val fragment: StoreFragment) : RequestListener<StoreHomeModel?> {
        override fun onSuccess(data: StoreHomeModel?) {
            val result = data
            render(result)
        }

        /**
         * Shows the error state with a retry that puts the loading state back and reloads;
         * render() also sends a null result here.
         */
        override fun onError(e: Exception?) {
            fragment.emptyView.showError(View.OnClickListener {
                fragment.emptyView.showLoading()
                fragment.reload()
            })
        }

        override fun onComplete() {
            fragment.pullZoomRecyclerView.onRefreshComplete()
        }

        /**
         * Retry action for the empty state shown when the server reports failure.
         */
        private class RetryClickListener(private val listener: StoreHomeListener) : View.OnClickListener {
            override fun onClick(v: View) {
                listener.fragment.reload()
            }
        }

        /**
         * A null result goes to the error state, and a result that is not successful shows the
         * empty state with the server's message; otherwise each module is filled in turn and
         * emptyView is hidden at the end.
         */
        private fun render(result: StoreHomeModel?) {
            if (result == null) {
                onError(null)
                return
            }
            if (!result.success) {
                fragment.emptyView.showEmpty(R.drawable.empty_common, result.message, null, null, RetryClickListener(this))
                return
            }

            //用户信息
            val headerModule = fragment.storeInfoModule
            val data = result.data
            // The background and title images load only when present; otherwise the previous
            // images stay.
            val storeBackImg = data?.storeBackImg
            if (storeBackImg != null) {
                ImageLoader.with(headerModule.context).load(storeBackImg.url).into(headerModule.headImage)
            }
            val storeTitleImg = data?.storeTitleImg
            if (storeTitleImg != null) {
                // The title image is fixed at 30dp high and its width follows the image's aspect
                // ratio in integer math; with a height of 60px and a 300x100 image the width
                // becomes 60 * 300 / 100 = 180.
                headerModule.titleImage.layoutParams.height = DensityUtils.dp2px(30f)
                headerModule.titleImage.layoutParams.width =
                    headerModule.titleImage.layoutParams.height * storeTitleImg.width / storeTitleImg.height
                ImageLoader.with(headerModule.context).load(storeTitleImg.url).into(headerModule.titleImage)
            }
            val infoModule = headerModule.storeModule
            val storeInfo = data?.storeInfo
            if (storeInfo == null) {
                infoModule.itemView.visibility = View.GONE
            } else {
                infoModule.itemView.visibility = View.VISIBLE
                ViewHelper.setText(infoModule.storeName, storeInfo.storeName)
                ImageLoader.with(infoModule.context).circle().load(storeInfo.storeAvatar).into(infoModule.avatar)
                if (storeInfo.levelIcon != null) {
                    // The level icon is shown at a third of its reported size, so a 90x45 icon
                    // becomes 30x15.
                    ViewHelper.setSize(infoModule.vipLevel, storeInfo.levelIcon!!.width / 3, storeInfo.levelIcon!!.height / 3)
                    ImageLoader.with(infoModule.context).load(storeInfo.levelIcon!!.url).into(infoModule.vipLevel)
                    infoModule.vipLevel.visibility = View.VISIBLE
                } else {
                    infoModule.vipLevel.visibility = View.GONE
                }
                ViewHelper.setText(infoModule.previewText, storeInfo.storePreviewText)
                infoModule.previewText.setOnClickListener(StoreInfoModule.PreviewClickListener(infoModule, storeInfo))
                infoModule.shareButton.setOnClickListener(StoreInfoModule.ShareClickListener(infoModule))
                infoModule.avatar.setOnClickListener(StoreInfoModule.SettingClickListener(infoModule))
                ViewTagBinder.bindView(infoModule.previewText, "")
                ViewTagBinder.bindView(infoModule.shareButton, "")
            }

            //数据统计栏
            val statisticsModule = headerModule.statisticsModule
            // Each metric's container is shown only when both its value and its label are
            // non-null.
            val statisticsInfo = data?.statisticsInfo
            if (statisticsInfo == null) {
                statisticsModule.itemView.visibility = View.GONE
            } else {
                statisticsModule.itemView.visibility = View.VISIBLE
                ViewHelper.setText(statisticsModule.todayVisitor, statisticsInfo.todayVisitor)
                ViewHelper.setText(statisticsModule.todayVisitorText, statisticsInfo.todayVisitorText)
                ViewHelper.setVisible(
                    statisticsModule.todayVisitorContainer,
                    statisticsInfo.todayVisitor != null && statisticsInfo.todayVisitorText != null
                )
                statisticsModule.todayVisitorContainer.setOnClickListener(
                    StatisticsModule.VisitorClickListener(statisticsModule, statisticsInfo)
                )
                // Value and label each fall back to the buyer fields on their own when the
                // store-sale field is null; the container shows when either the sale pair or the
                // buyer pair is complete.
                ViewHelper.setText(statisticsModule.todayStoreSale, statisticsInfo.todayStoreSale ?: statisticsInfo.todayBuyer)
                ViewHelper.setText(statisticsModule.todayStoreSaleText, statisticsInfo.todayStoreSaleText ?: statisticsInfo.todayBuyerText)
                ViewHelper.setVisible(
                    statisticsModule.todayStoreSaleContainer,
                    statisticsInfo.todayStoreSale != null && statisticsInfo.todayStoreSaleText != null
                            || statisticsInfo.todayBuyer != null && statisticsInfo.todayBuyerText != null
                )
                statisticsModule.todayStoreSaleContainer.setOnClickListener(
                    StatisticsModule.StoreSaleClickListener(statisticsModule, statisticsInfo)
                )
                ViewHelper.setText(statisticsModule.todaySale, statisticsInfo.todaySale)
                ViewHelper.setText(statisticsModule.todaySaleText, statisticsInfo.todaySaleText)
                ViewHelper.setVisible(
                    statisticsModule.todaySaleContainer,
                    statisticsInfo.todaySale != null && statisticsInfo.todaySaleText != null
                )
                statisticsModule.todaySaleContainer.setOnClickListener(
                    StatisticsModule.SaleClickListener(statisticsModule, statisticsInfo)
                )
                ViewHelper.setText(statisticsModule.monthSale, statisticsInfo.monthSale)
                ViewHelper.setText(statisticsModule.monthSaleText, statisticsInfo.monthSaleText)
                ViewHelper.setVisible(
                    statisticsModule.monthSaleContainer,
                    statisticsInfo.monthSale != null && statisticsInfo.monthSaleText != null
                )
                statisticsModule.monthSaleContainer.setOnClickListener(
                    StatisticsModule.MonthSaleClickListener(statisticsModule, statisticsInfo)
                )
            }

            //订单
            val orderModule = fragment.storeOrderModule
            // Visibility follows whether orderInfo is null, but the adapter, click listener and
            // texts are set in both cases, with null items when orderInfo is absent.
            val orderInfo = result.data?.orderInfo
            ViewHelper.setVisible(orderModule.itemView, orderInfo != null)
            orderModule.recyclerView.adapter = StoreOrderModule.ItemAdapter(orderModule.context, orderInfo?.items)
            orderModule.titleContainer.setOnClickListener(StoreOrderModule.OrderClickListener(orderModule, orderInfo))
            ViewHelper.setText(orderModule.titleText, orderInfo?.title)
            ViewHelper.setText(orderModule.labelText, orderInfo?.label)
            fragment.storeOrderModule.bindTip(result.data?.storeOrderTips, 0)

            //常用工具
            val toolsModule = fragment.toolsModule
            // The tools module is hidden when the button list is null or empty.
            val managerBtns = result.data?.managerBtns
            if (managerBtns != null && !managerBtns.isEmpty()) {
                toolsModule.itemView.visibility = View.VISIBLE
                toolsModule.recyclerView.adapter = ToolsModule.ToolAdapter(toolsModule.context, managerBtns)
            } else {
                toolsModule.itemView.visibility = View.GONE
            }

            //每日任务
            val taskModule = fragment.storeTaskModule
            // With no missions the module is hidden and destroyed, but it stays in the modules
            // list and still gets later pause and resume calls.
            val missions = result.data?.missions
            if (missions == null) {
                taskModule.itemView.visibility = View.GONE
                taskModule.onDestroy()
            } else {
                taskModule.itemView.visibility = View.VISIBLE
                // Rows are rebuilt from scratch on every render, so a reload does not add
                // duplicate task rows.
                taskModule.taskContainer.removeAllViews()
                for (mission in missions) {
                    val itemView = LayoutInflater.from(taskModule.context)
                        .inflate(R.layout.store_task_item, taskModule.taskContainer, false)
                    val itemName = itemView.findViewById<TextView>(R.id.store_task_name)
                    val itemLabel = itemView.findViewById<TextView>(R.id.store_task_label)
                    val itemStatus = itemView.findViewById<TextView>(R.id.store_task_status)
                    val itemCheckBox = itemView.findViewById<ImageView>(R.id.store_checkbox)
                    ViewHelper.setText(itemName, mission.title)
                    ViewHelper.setText(itemLabel, mission.subTitle)
                    // a share task counts as done once a share has happened
                    if (mission.type == 4 && ShareConfig.enabled && !mission.isComplete) {
                        // Changing the mission object makes the row below draw as checked in this
                        // same pass.
                        mission.isComplete = true
                        TaskModule.requestCompleteTask(4, false)
                    }
                    if (mission.isComplete) {
                        itemStatus.text = ""
                        itemCheckBox.setImageResource(R.drawable.store_ic_check_box_on)
                    } else {
                        itemStatus.text = ""
                        itemCheckBox.setImageResource(R.drawable.store_ic_check_box_off)
                    }
                    // The status text is blank in both cases; only the checkbox image and the
                    // enabled state change with completion.
                    itemStatus.isEnabled = !mission.isComplete
                    itemView.setOnClickListener(TaskModule.TaskClickListener(taskModule, mission))
                    taskModule.taskContainer.addView(itemView)
                    ViewTagBinder.bindView(itemView, "")
                }
                // The isRegistered check stops repeated renders from registering the task module
                // twice, which EventBus rejects.
                if (!EventBus.getDefault().isRegistered(taskModule)) {
                    EventBus.getDefault().register(taskModule)
                }
            }

            //营销分享
            val shareModule = fragment.storeShareModule
            // The share container is emptied and rebuilt on every render, and it is shown only
            // when the list has entries.
            val shareInfos = result.data?.storeShareInfos
            shareModule.shareContainer.removeAllViews()
            ViewHelper.setVisible(shareModule.shareContainer, !shareInfos.isNullOrEmpty())
            if (shareInfos != null) {
                for (shareData in shareInfos) {
                    val itemView = LayoutInflater.from(shareModule.context)
                        .inflate(R.layout.store_share_module_item, shareModule.shareContainer, false)
                    val title = itemView.findViewById<TextView>(R.id.title)
                    val icon = itemView.findViewById<ImageView>(R.id.icon)
                    ViewHelper.setText(title, shareData.title)
                    ImageLoader.with(shareModule.context).load(shareData.icon).into(icon)
                    itemView.setOnClickListener(ShareModule.ShareItemClickListener(shareData, shareModule))
                    shareModule.shareContainer.addView(itemView)
                }
            }

            // Hiding emptyView after a successful render uncovers the list filled in above.
            fragment.emptyView.setVisibility(View.GONE)
        }
    }
}
