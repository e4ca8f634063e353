/*
 * Shows one tab of a material feed: a bar of secondary filter tabs above a RecyclerView whose
 * adapter carries a follow header and paged cards. onCreateView builds the views, then asks
 * MaterialDataPresenter for follow data and the first page; the presenter answers through
 * showData, showDataError and showFollow, where isReload separates a first page from appended
 * pages. Load-more and filter clicks go back through the presenter's page, lastId and hasMore
 * state. EventBus events registered in onCreateView and dropped in onDestroyView patch cards in
 * place, and changedPosition links a successful save or share request to the next CodeEvent
 * redraw.
 */
package com.torvilia.xretail.material

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.biz.info.CardCount
import com.torvilia.xretail.biz.info.CardSlot
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.material.presenter.MaterialDataPresenter
import com.torvilia.xretail.material.adapter.MaterialCardAdapter
import com.torvilia.xretail.material.b.MaterialFollowHolder
import com.torvilia.xretail.material.b.MaterialTabFilterHolder
import com.torvilia.xretail.material.holder.FilterItemCallback
import com.torvilia.xretail.material.model.MaterialDataModel
import com.torvilia.xretail.material.model.MaterialFeedModel
import com.torvilia.xretail.material.model.MaterialFollowModel
import com.torvilia.xretail.material.model.MaterialSecTabModel
import com.torvilia.xretail.sdk.account.XUserManager
import com.torvilia.xretail.sdk.event.CodeEvent
import com.torvilia.xretail.sdk.fragment.RecyclerExposureTracker
import com.torvilia.xretail.sdk.share.BBShareInfo
import com.torvilia.xretail.sdk.share.BBShareTargetHelper
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.home.model.StoreAlbumUpdateModel
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.analyse.AnalyseListener
import com.valsaro.minebex.analyse.PageListener
import com.valsaro.minebex.analyse.annotation.Analyse
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.event.CloseWeexDialogEvent
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.JsonUtils
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import java.util.ArrayList
import java.util.LinkedList

@Analyse
class MaterialTabFragment : BaseFragment(), MaterialDataPresenter.MaterialDataView {


    /**
     * Read from the "tabId" argument; the value "1" alone makes loadData request follow data.
     */
    private var tabId: String? = null
    /**
     * Selected secondary filter tab, passed to every presenter load; saved in onSaveInstanceState
     * and restored in onCreateView, and null until one is restored or clicked.
     */
    private var secTabId: String? = null

    /**
     * Adapter position of the card whose save or share count last went up; -1 makes a CodeEvent
     * redraw the whole list instead of one row.
     */
    private var changedPosition = -1

    private lateinit var controller: MaterialDataPresenter
    private lateinit var tabContainer: ViewGroup
    private lateinit var mModuleSec: MaterialTabFilterHolder
    private lateinit var followModule: MaterialFollowHolder
    private lateinit var materialCardAdapter: MaterialCardAdapter
    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: EmptyView
    private lateinit var backToTop: SimpleBackToTopButton
    private lateinit var headLayout: ViewGroup

    /**
     * Set true whenever a CardSlot event maps to a save or share request.
     */
    private var shouldRefresh = false
    /**
     * Created in getPageListener; while it is null the exposure reports in showData are skipped.
     */
    private var pageTracker: AnalyseListener? = null
    private val trackParams = HashMap<String, Any>()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.material_tab_fragment, container, false)

        // A missing "tabId" argument keeps the current tabId rather than clearing it.
        secTabId = savedInstanceState?.getString("secTabId")
        tabId = arguments?.getString("tabId") ?: tabId

        // The presenter must exist before the filter callback, load-more helper and the loads at
        // the end of this method use it.
        controller = MaterialDataPresenter(this)
        EventBus.getDefault().register(this)

        emptyView = mFragmentView.findViewById(R.id.empty_view)
        tabContainer = mFragmentView.findViewById(R.id.tab_bar_container)
        backToTop = mFragmentView.findViewById(R.id.back_to_top)
        pullToRefreshRecyclerView = mFragmentView.findViewById(R.id.pull_to_refresh)
        // Pull-to-refresh is off; further pages come only through the adapter's load-more helper.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED)
        recyclerView = pullToRefreshRecyclerView.refreshableView
        recyclerView.layoutManager = LinearLayoutManager(context)

        // Clicking the tab already selected does nothing; any other tab shows the loading dialog,
        // which showData or showDataError dismisses, and reloads from page 1.
        mModuleSec = MaterialTabFilterHolder(context, tabContainer, object : FilterItemCallback {
            override fun onItemClick(targetView: View, item: MaterialSecTabModel, position: Int) {
                if (!TextUtils.equals(secTabId, item.secTabId)) {
                    showLoadingDialog()
                    secTabId = item.secTabId
                    reload()
                }
            }
        })
        tabContainer.addView(mModuleSec.rootView)

        // Wrapper added to the adapter as a header, so the follow module scrolls with the cards.
        headLayout = LinearLayout(context) as ViewGroup
        headLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        followModule = MaterialFollowHolder(context, headLayout)
        headLayout.addView(followModule.rootView)

        materialCardAdapter = MaterialCardAdapter(context)
        materialCardAdapter.addHeaderView(headLayout)
        // canLoadMore defers to the presenter's hasMore; onLoadMore bumps page before loading, so
        // after a reload to page 1 the first load-more asks for page 2.
        materialCardAdapter.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            override fun canLoadMore(): Boolean {
                return controller.hasMore
            }

            override fun onLoadMore() {
                controller.page++
                controller.loadData(tabId, secTabId)
            }
        })
        recyclerView.adapter = materialCardAdapter
        backToTop.bindRecyclerView(recyclerView, 4)
        // Besides the list, the parent MaterialHomeFragment's nestedScrollView is scrolled to the
        // top; under any other parent the cast gives null and only the list moves.
        backToTop.setOnBackTopListener(object : SimpleBackToTopButton.BackTopListener {
            override fun onBackTop() {
                val homeFragment = parentFragment as? MaterialHomeFragment
                homeFragment?.nestedScrollView?.scrollTo(0, 0)
            }
        })


        // The empty view shows loading until showData or showDataError replaces it.
        loadData()
        reload()
        emptyView.showLoading()
        return mFragmentView
    }

    /** 加载非分类数据  */
    fun loadData() {
        // Only tab "1" requests follow data; other tabs bind null to the follow header directly.
        if (TextUtils.equals(tabId, "1")) {
            controller.loadFollow()
        } else {
            showFollow(null)
        }
    }

    /**
     * Resets the presenter's paging cursor (page 1, lastId -1) before requesting, so results start
     * from the first page.
     */
    fun reload() {
        controller.page = 1
        controller.lastId = -1
        controller.loadData(tabId, secTabId)
    }

    /** The id of this fragment's tab, for tracking. */
    fun getTab(): String? = tabId

    fun setTabSelected(isSelected: Boolean) {
        // Returns early when called before onCreateView, since the lateinit views are not yet set.
        if (!::tabContainer.isInitialized) return
        if (isSelected) {
            tabContainer.setBackgroundColor(Color.WHITE)
        } else {
            tabContainer.setBackgroundColor(Color.parseColor("#f2f4f6"))
        }
        mModuleSec.setAllTop(isSelected)
    }

    /**
     * isReload true replaces the list and tab bar; false appends a page; both paths end with
     * onLoadFinished so the load-more footer resets.
     */
    override fun showData(data: MaterialDataModel.Data?, isReload: Boolean) {
        dismissLoadingDialog()
        if (isReload) {
            // The filter bar is rebound from each first page, then its background follows the
            // parent's headerPinned state.
            mModuleSec.bind(data?.secTabList)
            val homeFragment = parentFragment as? MaterialHomeFragment
            if (homeFragment != null) {
                setTabSelected(homeFragment.headerPinned)
            }

            // A null or empty first page shows the empty view, whose button reloads both follow
            // data and the list.
            if (data?.materialList.isNullOrEmpty()) {
                EmptyViewUtil.showEmptyWithStrings(emptyView,
                        R.drawable.empty_list, R.string.material_tab_empty_list, -1,
                        R.string.material_tab_empty_list_button, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        emptyView.showLoading()
                        loadData()
                        reload()
                    }
                })
            } else {
                materialCardAdapter.setData(data?.materialList)
                emptyView.visibility = View.GONE
                // Exposure tracking gets "default" when pageTrackData is null and an empty list
                // when materialList is null.
                pageTracker?.onDataLoaded(true, data?.pageTrackData ?: "default",
                        data?.materialList ?: ArrayList<MaterialFeedModel>())
                shareAutoShareItems(data?.materialList)
            }
            recyclerView.scrollToPosition(0)


            // Only the visible tab runs the update toast; posting waits until the list has been
            // laid out after the scroll above.
            if (userVisibleHint) {
                recyclerView.post(object : Runnable {
                    override fun run() {
                        val fragment = parentFragment as? MaterialHomeFragment
                        if (fragment?.needsRefresh == true) {
                            // Built once and stored on the parent, so all tabs share it: the set
                            // waits 200 ms, anim1 slides the toast from -33 dp to 10 dp over 200
                            // to 600 ms, anim2 starts at 1400 ms and slides it back by 1800 ms.
                            if (fragment.headerAnimator == null) {
                                fragment.headerAnimator = AnimatorSet()
                                val anim1 = ObjectAnimator.ofFloat(fragment.updateToastView,
                                        "translationY", DensityUtils.dp2px(-33f).toFloat(), DensityUtils.dp2px(10f).toFloat())
                                val anim2 = ObjectAnimator.ofFloat(fragment.updateToastView,
                                        "translationY", DensityUtils.dp2px(10f).toFloat(), DensityUtils.dp2px(-33f).toFloat())
                                anim1.duration = 400
                                anim2.duration = 400
                                anim2.startDelay = 1200
                                fragment.headerAnimator?.playTogether(anim1, anim2)
                                fragment.headerAnimator?.startDelay = 200
                                fragment.headerAnimator?.interpolator = AccelerateDecelerateInterpolator()
                            }
                            // Cancelling and resetting to -33 dp makes a replay start from the
                            // hidden position; clearing needsRefresh plays it once per request
                            // from the parent.
                            fragment.headerAnimator?.cancel()
                            fragment.updateToastView.translationY = DensityUtils.dp2px(-33f).toFloat()
                            fragment.headerAnimator?.start()
                            fragment.needsRefresh = false
                        }
                    }
                })
            }
        } else {
            // A null page appends nothing but is still reported to the tracker as an empty list.
            data?.materialList?.let {
                materialCardAdapter.appendData(it)
            }
            pageTracker?.onDataLoaded(false, data?.pageTrackData ?: "default",
                    data?.materialList ?: ArrayList<MaterialFeedModel>())
        }
        materialCardAdapter.onLoadFinished()
    }

    /**
     * A failed first page shows the empty view with a retry; a failed later page only marks the
     * load-more footer as failed.
     */
    override fun showDataError(isReload: Boolean) {
        dismissLoadingDialog()
        if (isReload) {
            EmptyViewUtil.showEmptyWithAction(emptyView, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    emptyView.showLoading()
                    loadData()
                    reload()
                }
            })
        } else {
            materialCardAdapter.onLoadFailed()
        }
    }

    /**
     * Receives null for tabs other than "1", from loadData.
     */
    override fun showFollow(data: MaterialFollowModel.Data?) {
        followModule.bind(data)
    }

    /** 收到code变化通知Adapter刷新数据  */
    fun onEventMainThread(event: CodeEvent) {
        // Acts only when the host is a BaseActivity that is not paused and this tab is visible;
        // any other host makes the comparison false and the event is ignored.
        if ((activity as? BaseActivity)?.isPause == false && userVisibleHint) {
            if (changedPosition != -1) {
                materialCardAdapter.notifyItemChanged(changedPosition)
            } else {
                materialCardAdapter.notifyDataSetChanged()
            }
        }
    }

    /** 保存、转发回调  */
    fun onEventMainThread(event: CardSlot) {
        // Same guard as the CodeEvent handler, so only the visible tab sends the request.
        if ((activity as? BaseActivity)?.isPause == false && userVisibleHint) {
            var entityParams: HashMap<String, String>? = null
            var countInfo: BizCardModel.CountDisplay? = null
            var method: String? = null

            // span 0 takes the share button's params and count, span 1 the save button's; any
            // other span leaves method null and sends nothing.
            when (event.span) {
                0 -> {
                    entityParams = event.card?.shareButton?.sharedParam
                    countInfo = event.card?.shareButton
                    method = "xretail.moment.shareimg.get"
                }
                1 -> {
                    entityParams = event.card?.saveButton?.savedParam
                    countInfo = event.card?.saveButton
                    method = "xretail.moment.saveimg.get"
                }
            }

            shouldRefresh = method != null
            method?.let {
                val request = object : RequestTerminator<CommonData>() {
                    override fun onRequestSuccess(data: CommonData?) {
                        if ((data as? CommonData)?.success == true) {
                            // Only a reply with success true counts: a non-null count goes from 5
                            // to 6, and the row position is kept for the next CodeEvent redraw.
                            countInfo?.takeIf { it.count != null }?.let { it.count = it.count?.plus(1) }
                            changedPosition = materialCardAdapter.getNextPosition(event.position)
                        }
                    }

                    override fun onRequestComplete() {

                    }

                    override fun onRequestError(e: Exception?) {

                    }
                }.withRequestType(NetRequest.RequestType.POST)
                        .withApiMethod(method)

                // Each entry of the button's param map becomes an entity parameter; a null map
                // sends the POST with none.
                entityParams?.forEach { item ->
                    request.withEntityParam(item.key, item.value)
                }
                addRequestToQueue(request)
            }
        }
    }

    fun onEventMainThread(event: CloseWeexDialogEvent) {
        try {
            // Events named kXRStoreHomeUpdateNotification are skipped; others are parsed as
            // StoreAlbumUpdateModel.
            if ((event.data == null) || (event.data.opt("name") != "kXRStoreHomeUpdateNotification")) {
                val updateModel = JsonUtils.fromJson<StoreAlbumUpdateModel>(event.data.toString(),
                        object : TypeToken<StoreAlbumUpdateModel>() {}.type)
                // Applies only to a storeAlbumUpdateAction whose data entry is "storeHome".
                if (TextUtils.equals(updateModel?.name, "storeAlbumUpdateAction")
                        && updateModel?.data != null &&
                        TextUtils.equals(updateModel.data?.entry, "storeHome")) {
                    updateModel.data?.let { data ->
                        val targetCard: BizCardModel? = materialCardAdapter.getItem(data.position)?.bizCard
                                ?.takeIf { TextUtils.equals(it.albumId, data.momentId) }
                        targetCard?.let { card ->
                            card.content?.title = data.content
                            card.imgs = data.imgs
                            card.videoFirstFrame = data.videoFirstFrame
                            card.videoUrl = data.videoUrl
                            card.productInfo = data.productInfo
                        }

                        // Redraw still happens even when no card matched; -1 from getNextPosition
                        // falls back to redrawing everything.
                        val nextPosition = materialCardAdapter.getNextPosition(data.position)
                        if (nextPosition != -1) {
                            materialCardAdapter.notifyItemChanged(nextPosition)
                        } else {
                            materialCardAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any parse or lookup failure is printed and the event is dropped.
            e.printStackTrace()
        }
    }


    fun onEventMainThread(event: CardCount) {
        // Unlike the other handlers this has no visibility guard, so hidden tabs also remove the
        // matching cards.
        materialCardAdapter.removeBizCardByAlbumId(event.card?.albumId, event.count)
    }

    private fun shareAutoShareItems(materialList: List<MaterialFeedModel>?) {
        // i counts every item in materialList, including ones without auto-share, so an auto-share
        // card third in the list is posted with index 2.
        var i = 0
        materialList?.forEach {
            it.bizCard?.takeIf { it.autoShare }?.let { autoShareCard->
                val shareData : BBShareInfo.ShareData = BBShareInfo.ShareData().apply {
                    mCustomShareDialog = true
                    isMaterialShare = true
                    // A card with a video shares that single video with images cleared; otherwise
                    // it shares its images with shortNumber as the watermark.
                    if (!TextUtils.isEmpty(autoShareCard.videoUrl)) {//视频直接分享到微信
                        mChannel = "weixin"
                        videos = ArrayList()
                        videos.add(autoShareCard.videoUrl)
                        shareVideo = true
                        imgs = null
                    } else {//图片保存本地
                        mChannel = "weixin_timeline_saveimage"
                        videos = null
                        shareVideo = false
                        imgs = autoShareCard.imgs
                        waterMark = autoShareCard.shortNumber
                    }
                    needCopyText = autoShareCard.content?.title
                    useDefaultAnalyse = true
                    // Alternating key and value entries for share analytics; a null albumId is
                    // sent as an empty string.
                    mExtraKvs = LinkedList(listOf<String>(
                            "e_name", "素材馆_素材feed_一键转发",
                            "moment_id", autoShareCard.albumId ?: ""
                    ))
                    shareScene = "store_auto_share"
                }

                // The share target reads the share info as JSON, and the save toast is turned off.
                val bundle: Bundle = Bundle().apply {
                    putString("share_info", shareData.toJsonString())
                    putBoolean("show_save_toast", false)
                }

                // The CardSlot is posted before the share starts; each auto-share card opens its
                // own share.
                EventBus.getDefault().post(CardSlot(autoShareCard, i, 0))
                BBShareTargetHelper.startShareForActivity(activity, bundle)
            }
            i++
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("secTabId", secTabId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onCreateView so handlers stop when the view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Each call builds a new tracker on pullToRefreshRecyclerView, so it must come after
     * onCreateView; trackParams is reused and overwritten with the page name and the user's level
     * as uid_type.
     */
    override fun getPageListener(): MutableList<PageListener> {
        val listeners = ArrayList<PageListener>()
        pageTracker = RecyclerExposureTracker(pullToRefreshRecyclerView)
        trackParams["e_name"] = "素材馆_素材feed_曝光"
        trackParams["uid_type"] = XUserManager.getUserInfo().level
        pageTracker?.setExtraParams(trackParams)
        listeners.add(pageTracker!!)
        return listeners
    }

}
