/*
 * Shows a brand's material cards in a vertical RecyclerView, which sits inside a pull-to-refresh
 * container whose pull gestures are turned off. MaterialListPresenter fetches pages and reports
 * back through MaterialDataCallback. That callback fills MaterialCardAdapter, toggles the empty
 * view and the floating entry holder, and binds the optional submit button. When the parent
 * fragment is a BrandHomeHost, its controller becomes the refresh source and receives scroll
 * state, submit-button data and load-finished signals. EventBus events reload the list when the
 * material type changes, post share/save counts for a card, and repaint the touched card
 * afterwards.
 */
package com.torvilia.xretail.brand.material

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.biz.info.CardSlot
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.brand.R
import com.torvilia.xretail.brand.home.manager.BrandHomeContract
import com.torvilia.xretail.brand.home.manager.BrandHomeController
import com.torvilia.xretail.brand.home.manager.tabbar.subholder.BrandDetailMaterialTypeHolder
import com.torvilia.xretail.brand.material.adapter.MaterialCardAdapter
import com.torvilia.xretail.brand.material.manager.ListCallback
import com.torvilia.xretail.brand.material.manager.MaterialListPresenter
import com.torvilia.xretail.brand.material.model.MaterialModel
import com.torvilia.xretail.brand.material.viewholder.MaterialEnterVH
import com.torvilia.xretail.sdk.account.XUserManager
import com.torvilia.xretail.sdk.event.CodeEvent
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.FooterViewHelper
import com.valsaro.minebex.activity.BaseActivity
import com.valsaro.minebex.analyse.AnalyseListener
import com.valsaro.minebex.analyse.PageListener
import com.valsaro.minebex.analyse.annotations.Analyse
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

@Analyse
class MaterialCardFragment : BaseFragment(), BrandHomeContract.RefreshListener {
    // region 成员属性
    var submitEnabled = false
    private var mEventId: String? = null
    private var mMaterialKey: String? = null
    private var mIsTab = false
    private var mMaterialStatus: String? = null
    /**
     * Makes onPageAppear trigger a load and show the loading state only on the first appearance
     * after the view is created.
     */
    private var mFirstShow = true
    /**
     * Set by the CardSlot handler (true for span 0 or 1) and read by the CodeEvent handler to
     * decide whether to repaint the adapter.
     */
    private var needRefresh = false
    /**
     * Non-null only when the parent fragment is a BrandHomeHost; every call through it is
     * null-safe, so the fragment also works standalone.
     */
    private var homeManager: BrandHomeController? = null

    private lateinit var floatViewHolder: MaterialEnterVH
    private lateinit var emptyView: EmptyView
    private lateinit var materialManager: MaterialListPresenter
    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    private lateinit var recyclerView: RecyclerView
    private lateinit var materialCardAdapter: MaterialCardAdapter
    private lateinit var submitIcon: ImageView
    private lateinit var submitTv: TextView
    private lateinit var submitArea: View
    // endregion

    // region 页面生命周期
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reset on each view creation so that a recreated view loads again on its next appearance.
        mFirstShow = true
        mEventId = HBRouter.getString(arguments, "event_id", "")
        mMaterialKey = HBRouter.getString(arguments, "", "")
        // The tab flag is set only when HBRouter.getString returns exactly "true"; in tab mode the
        // first load waits for onPageAppear instead of running here.
        mIsTab = TextUtils.equals(true.toString(), HBRouter.getString(arguments, "is_tab"))
        (parentFragment as? BrandHomeContract.BrandHomeHost)?.let {
            homeManager = it.controller
            // Registers this fragment so the host can call onRefresh; onDestroyView clears it
            // again.
            homeManager?.setRefreshListener(this)
        }
        mFragmentView = inflater.inflate(R.layout.brand_material_layout, container, false)
        materialManager = MaterialListPresenter(MaterialDataCallback())
        submitIcon = mFragmentView.findViewById(R.id.submit_icon)
        submitTv = mFragmentView.findViewById(R.id.submit_tv)
        submitArea = mFragmentView.findViewById(R.id.submit_area)
        ViewHelper.setVisible(submitArea, submitEnabled)

        emptyView = mFragmentView.findViewById(R.id.empty_view)
        pullToRefreshRecyclerView = mFragmentView.findViewById(R.id.brand_material_list)
        // Pull gestures are off, so refreshing comes only from the host calling onRefresh, and
        // paging comes from the adapter's load-more helper.
        pullToRefreshRecyclerView.mode = PullToRefreshBase.Mode.DISABLED
        recyclerView = pullToRefreshRecyclerView.refreshableView

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = linearLayoutManager
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            supportsChangeAnimations = false
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Each scroll state goes both to the host controller and to the submit area's
                // fade.
                homeManager?.setCount(newState)
                updateSubmitArea(newState)
            }
        })
        materialCardAdapter = MaterialCardAdapter(context)
        // This holder becomes the list header, while the second holder below is added to the root
        // layout as a floating view. The floating view is shown only when the first page is empty.
        val materialEnterVH = MaterialEnterVH(activity, recyclerView, if (homeManager == null) "" else "")
        floatViewHolder = MaterialEnterVH(activity, recyclerView, if (homeManager == null) "" else "")
        (mFragmentView as ViewGroup).addView(floatViewHolder.itemView)
        materialCardAdapter.addHeaderView(materialEnterVH.itemView)
        materialCardAdapter.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            // Paging continues only while the presenter reports more data; FooterProvider uses the
            // inverse of the same flag to show the end footer.
            override fun canLoadMore(): Boolean = materialManager.hasMore
            override fun onLoadMore() {
                // The load-more helper passes 1 here, where loadMaterials passes 0; the same event
                // id, key and type status are used.
                materialManager.loadMaterials(1, mEventId, mMaterialKey, mMaterialStatus)
            }
        })
        materialCardAdapter.setFooterListener(FooterProvider(this@MaterialCardFragment))
        recyclerView.adapter = materialCardAdapter
        homeManager?.let {
            recyclerView.addOnScrollListener(it.scrollListener)
        }
        // Outside tab mode the first page loads right away, with the empty view showing its
        // loading state.
        if (!mIsTab) {
            emptyView.showLoading()
            loadMaterials()
        }
        // The isRegistered check keeps a second onCreateView from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mFragmentView
    }

    override fun onPageAppear() {
        super.onPageAppear()
        if (mFirstShow) {
            emptyView.showLoading()
            loadMaterials()
            mFirstShow = false
        }
    }

    override fun onRefresh() {
        loadMaterials()
    }

    private fun loadMaterials() {
        materialManager.loadMaterials(0, mEventId, mMaterialKey, mMaterialStatus)
    }

    /**
     * Fades the submit area to half opacity while the user drags and back to full when scrolling
     * stops; the settling state leaves the alpha unchanged. Nothing happens when submitEnabled is
     * false.
     */
    private fun updateSubmitArea(state: Int) {
        if (submitEnabled) {
            if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                submitArea.animate().alpha(0.5f).setDuration(300).start()
            } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
                submitArea.animate().alpha(1f).setDuration(300).start()
            }
        }
    }
    // endregion

    // region 页面数据
    private fun bindSubmitButton(submitButton: MaterialModel.SubmitButton?) {
        // A null button or a disabled submit area leaves the icon, text and click listener as they
        // were.
        if (submitEnabled && submitButton != null) {
            ImageLoader.get(context).load(submitButton.icon).into(submitIcon)
            ViewHelper.setText(submitTv, submitButton.title)
            submitArea.setOnClickListener(SubmitClickListener(submitButton))
        }
    }

    /**
     * 监听展板类型是否切换
     *
     * @param materialTypeStatus 展板类型状态
     */
    fun onEventMainThread(materialTypeStatus: BrandDetailMaterialTypeHolder.MaterialTypeStatus) {
        (activity as? BaseActivity)?.apply {
            // The return sits inside an inline apply block, so it exits the whole handler; events
            // that arrive while the activity is paused are dropped.
            if (isPause) {
                return
            }
            // The new status is kept for later load-more calls too, so every following page uses
            // the selected type. The loading dialog is dismissed in onLoadFinished.
            mMaterialStatus = materialTypeStatus.status
            showLoadingDialog()
            loadMaterials()
        }
    }

    /**
     * Repaints the card recorded by the last successful count request, or the whole list when no
     * position has been recorded.
     */
    fun onEventMainThread(codeEvent: CodeEvent) {
        if (needRefresh) {
            if (lastNotifiedPosition != RecyclerView.NO_POSITION) {
                materialCardAdapter.notifyItemChanged(lastNotifiedPosition)
            } else {
                materialCardAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Handles a share (span 0) or save (span 1) action on a card. It posts the counter request
     * with operType equal to the span, plus that button's tracking parameters as URL parameters.
     * Any other span posts the request with no extra parameters and turns off the later repaint.
     */
    fun onEventMainThread(cardSlot: CardSlot) {
        (activity as? BaseActivity)?.apply {
            if (isPause) {
                return
            }
            val params: Map<String, String>?
            val countDisplay: BizCardModel.CountDisplay?
            when (cardSlot.span) {
                0 -> {
                    params = cardSlot.card?.shareButton?.sharedParam//分享按钮的统计参数
                    countDisplay = cardSlot.card?.shareButton
                    needRefresh = true
                }
                1 -> {
                    params = cardSlot.card?.saveButton?.savedParam//保存按钮的统计参数
                    countDisplay = cardSlot.card?.saveButton
                    needRefresh = true
                }
                else -> {
                    needRefresh = false
                    params = null
                    countDisplay = null
                }
            }
            object : RequestTerminator<CommonData>() {
                override fun onRequestSuccess(baseApiModel: CommonData?) {
                    val commonData = baseApiModel as CommonData?
                    if (commonData != null) {
                        if (commonData.success) {
                            // Only the share or save model is incremented, and only when its count
                            // is non-null; the repaint is left to the CodeEvent handler.
                            countDisplay?.let { disPlay ->
                                disPlay.count?.let { count ->
                                    disPlay.count = count + 1
                                }
                            }
                            // 有头部时位置需要+1
                            var position = cardSlot.position
                            materialCardAdapter.apply {
                                if (hasHeader()) {
                                    // The slot position counts data items only, so a header shifts
                                    // it by one. Example: header present, position 3, itemCount
                                    // 10, so 10 > 4 and the card sits at 4. The shift is skipped
                                    // when position+1 would fall outside itemCount.
                                    if (itemCount > position + 1 && position + 1 >= 0) {
                                        ++position
                                    }
                                }
                            }
                            lastNotifiedPosition = position
                        }
                    }
                }

                override fun onRequestError(e: Exception?) {}

                override fun onRequestComplete() {}
            }
                    .withRequestType(NetRequest.RequestType.POST)
                    .withApiMethod("xretail.event.page.material.num.add")
                    .withUrlParam("operType", cardSlot.span)
                    .apply {
                        params?.let {
                            for ((key, value) in it) {
                                withUrlParam(key, value)
                            }
                        }
                    }.apply { this@MaterialCardFragment.addRequestToQueue(this) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        homeManager?.setRefreshListener(null)
    }

    private var pageTrack: AnalyseListener? = null
    private val trackParams = hashMapOf<String, Any?>()
    /**
     * Builds a new AnalyseListener on each call and keeps it in pageTrack, which
     * MaterialDataCallback uses to report loaded pages. The event id takes precedence over the
     * material key when both are set. trackParams is reused, so keys from earlier calls stay in
     * the map.
     */
    override fun getPageListener(): MutableList<PageListener> {
        val listeners = mutableListOf<PageListener>()
        pageTrack = AnalyseListener(pullToRefreshRecyclerView)
        if (!TextUtils.isEmpty(mEventId)) {
            trackParams["e_name"] = ""
            trackParams["event_id"] = mEventId
        } else if (!TextUtils.isEmpty(mMaterialKey)) {
            trackParams["e_name"] = ""
            trackParams[""] = mMaterialKey
        }
        trackParams["uid_type"] = XUserManager.getUserInfo().level
        pageTrack?.let {
            it.setExtraParams(trackParams)
            listeners.add(it)
        }
        return listeners
    }
    // endregion

    // region 页面事件

    private inner class SubmitClickListener constructor(private val button: MaterialModel.SubmitButton) : View.OnClickListener {

        /**
         * Passes the button's default material as a Parcelable to whatever page the button's
         * target URL opens.
         */
        override fun onClick(v: View?) {
            val bundle = Bundle()
            bundle.putParcelable("defaultMaterial", button.mDefault)
            AnalyticsTracker.trackEventClick()
            UrlRouter.openUrl(button.target, bundle, context)
        }
    }
    // endregion

    private var lastNotifiedPosition = RecyclerView.NO_POSITION

    inner class MaterialDataCallback : ListCallback {
        override fun onMaterialLoaded(model: MaterialModel?, isLoadMore: Boolean) {
            // A missing model or data block returns at once, leaving the list and the empty view
            // as they were.
            val data = model?.mMaterialDataModel ?: return
            homeManager?.showSubmitButton(data.mSubmitButton)
            bindSubmitButton(data.mSubmitButton)
            // The page counts as empty only when both lists are null or empty. An empty load-more
            // page returns without changing anything, and an empty first page shows the floating
            // entry and the empty image.
            if (data.materialList.isNullOrEmpty() && data.plantCursiveList.isNullOrEmpty()) {
                //如果页面当中没有展板数据
                if (!isLoadMore) {
                    floatViewHolder.itemView.visibility = View.VISIBLE
                    EmptyViewUtil.showEmptyWithImage(emptyView, R.drawable.empty_list, "", null)
                }
                return
            } else {
                if (isLoadMore) {
                    // Later pages append only materialList; plantCursiveList is used only on a
                    // fresh load.
                    materialCardAdapter.appendData(data.materialList)
                    pageTrack?.onDataLoaded(false, data.pageTrackData, data.materialList)
                } else {
                    // A fresh load replaces all items, with plantCursiveList entries placed before
                    // materialList entries.
                    val cardList = arrayListOf<MineBexBaseModel>()
                    data.plantCursiveList?.let {
                        cardList.addAll(it)
                    }
                    data.materialList?.let {
                        cardList.addAll(it)
                    }
                    materialCardAdapter.apply {
                        getItems().clear()
                        getItems().addAll(cardList)
                        notifyDataSetChanged()
                    }
                    pageTrack?.onDataLoaded(true, data.pageTrackData, data.materialList)
                }
            }
            // Reached only when data arrived, so both placeholders are hidden.
            floatViewHolder.itemView.visibility = View.GONE
            emptyView.visibility = View.GONE
        }

        override fun onLoadFailed(isLoadMore: Boolean) {
            if (isLoadMore) {
                materialCardAdapter.onLoadFailed()
            } else {
                // A failed first page shows a retry action that reloads page zero; a failed later
                // page is left for the adapter to show.
                EmptyViewUtil.showEmptyWithAction(emptyView, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        loadMaterials()
                    }
                })
            }
        }

        override fun onLoadFinished(isLoadMore: Boolean) {
            // Always dismisses the dialog opened by a type switch and ends the adapter's loading
            // state. The host is notified only after a fresh load, which ends its refresh.
            dismissLoadingDialog()
            materialCardAdapter.onLoadFinished()
            if (!isLoadMore) {
                homeManager?.onLoadFinished()
            }
        }
    }

    class FooterProvider constructor(private val fragment: MaterialCardFragment) : FooterViewHelper.FooterProvider {
        override fun shouldShowFooter(): Boolean {
            // The end-of-list footer appears only once the presenter reports no more pages.
            return !fragment.materialManager.hasMore
        }

        override fun createFooterView(context: Context, parent: ViewGroup): View {
            return LayoutInflater.from(context).inflate(R.layout.brand_material_footer_empty, parent, false)
        }
    }

    companion object Factory {
        /**
         * Builds the arguments under the same keys that onCreateView reads back through HBRouter.
         */
        fun newInstance(eventId: String?, key: String?, isTab: Boolean): MaterialCardFragment {
            val fragment = MaterialCardFragment()
            val bundle = Bundle()
            bundle.putString("event_id", eventId)
            bundle.putString("", key)
            bundle.putBoolean("is_tab", isTab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
