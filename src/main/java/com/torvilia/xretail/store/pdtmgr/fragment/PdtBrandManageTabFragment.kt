/*
 * Shows one tab of a paged brand list, loaded page by page from the
 * "xretail.store.brand.manage.list" API using the tab type taken from the fragment arguments.
 * Pull-to-refresh reloads from page 1, and the adapter's load-more helper fetches the next page
 * while hasMore is true. Each page-1 response clears the list and resets the on-sale and off-sale
 * counts, which are then passed to the parent fragment. EventBus events either edit the loaded
 * list in place and adjust the counts, or set pendingRefresh, which onPageAppear uses to trigger a
 * reload. The fragment registers with EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.torvilia.xretail.store.pdtmgr.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.event.BrandDetailDownBrandEvent
import com.torvilia.xretail.sdk.event.SkuInfoEvent
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.PdtManageActivity
import com.torvilia.xretail.store.pdtmgr.adapter.PdtBrandManageTabRvAdapter
import com.torvilia.xretail.store.pdtmgr.bean.EmptyInfo
import com.torvilia.xretail.store.pdtmgr.bean.PdtBrandManageModel
import com.torvilia.xretail.store.pdtmgr.bean.TopRightMenu
import com.torvilia.xretail.store.pdtmgr.event.BrandStatusChangeEvent
import com.torvilia.xretail.store.pdtmgr.event.ButtonTypeHolder
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.analyse.annotation.Analyse
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

/**
 * 品牌管理 - 暂不营业和在营业fragment
 */
@Analyse
class PdtBrandManageTabFragment : BaseFragment() {
    companion object
    // 暂不营业和正在营业都有相同右操作按钮
    internal var topRightMenu: TopRightMenu? = null
    /**
     * These counts are set from the first page and then adjusted locally by status-change events.
     * Every change is forwarded through updateCounts.
     */
    private var onsaleNum = 0
    private var offsaleNum = 0
    private lateinit var pullToRefreshRecyclerView: PullToRefreshRecyclerView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: EmptyView
    private var emptyInfo: EmptyInfo? = null
    /**
     * Set by events that may arrive while this tab is not on screen. onPageAppear consumes it and
     * clears it.
     */
    private var pendingRefresh = false
    private var adapter: PdtBrandManageTabRvAdapter? = null
    /*
     * 选项卡类型 1.正在营业 2.暂不营业
     */
    private var tabType = 1
    /** Title of this tab in the pager. */
    var tab: String? = null
    /**
     * Holds the next page to request. It is incremented only after a successful response, so once
     * page 1 loads it holds 2, and after a failure a retry requests the same page again.
     */
    private  var page = 1
    private var hasMore = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.store_batch_manage_brand_tab_fragment, container, false)
        // Falls back to tab type 1 when there are no arguments.
        tabType = arguments?.getInt("tabType") ?: 1

        emptyView = mFragmentView.findViewById(R.id.empty_view)
        pullToRefreshRecyclerView = mFragmentView.findViewById(R.id.pull_to_refresh)
        pullToRefreshRecyclerView.setOnRefreshListener { loadData(true) }
        recyclerView = pullToRefreshRecyclerView.refreshableView
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        adapter = PdtBrandManageTabRvAdapter(context, ArrayList())
        // Load-more requests are allowed only while the last response reported hasMore, and each
        // one fetches the current page without resetting it.
        adapter?.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            override fun canLoadMore(): Boolean = hasMore
            override fun onLoadMore() = loadData(false)
        })
        recyclerView.adapter = adapter
        emptyView.showLoading()
        // The first request is dispatched before registering with EventBus, so this fragment does
        // not receive events posted before the register call.
        loadData(true)
        EventBus.getDefault().register(this)
        return mFragmentView
    }

    private fun loadData(isRefresh: Boolean) {
        page = if (isRefresh) 1 else page
        val request = object : RequestTerminator<PdtBrandManageModel>() {
            override fun onRequestSuccess(result: PdtBrandManageModel?) {
                val data = (result as PdtBrandManageModel?)?.data

                super.onRequestSuccess(result)

                // A missing data block leaves load-more enabled, because hasMore defaults to true.
                hasMore = data?.hasMore ?: true
                emptyInfo = data?.emptyInfo

                // 首次需要更新onsaleNum和offsaleNum
                if (page == 1) {
                    // 先清除，再判断是否有数据，有就添加
                    adapter?.clear()
                    // When the first page has no brands, the empty view shows the server's text,
                    // or a default title. Tapping it opens the target from emptyInfo.
                    if (data?.brandList.isNullOrEmpty()) EmptyViewUtil.showEmptyWithSubtitle(
                        emptyView, emptyInfo?.title ?: "暂时没有品牌", emptyInfo?.desc ?: "",
                        View.OnClickListener { UrlRouter.openWithoutParams(emptyInfo?.target, context) })
                    onsaleNum = data?.onsaleNum ?: 0
                    offsaleNum = data?.offsaleNum ?: 0

                    (parentFragment as? PdtBrandManageFragment)?.updateCounts(onsaleNum, offsaleNum)
                }
                // Called after every successful page, not only the first.
                adapter?.onLoadFinished()

                topRightMenu = data?.topRightMenu
                // The menu is bound only when this tab is visible and the parent is not hidden.
                // Otherwise onPageAppear binds it later.
                if (userVisibleHint && parentFragment?.isHidden == false) {
                    (context as? PdtManageActivity)?.bindTopRightMenu(topRightMenu)
                }
                if (!data?.brandList.isNullOrEmpty()) {
                    adapter?.addAll(data?.brandList!!)
                    emptyView.visibility = View.GONE
                }

                // Advances to the next page whether or not the returned page contained brands.
                page += 1
            }

            override fun onRequestError(e: Exception?) {
                super.onRequestError(e)
                // If the first page fails, the empty view offers a retry that refreshes the list.
                // If a later page fails, the adapter is told that loading failed.
                if (page == 1) EmptyViewUtil.showEmptyWithAction(emptyView, View.OnClickListener {
                        loadData(true)
                    })
                else adapter?.onLoadFailed()
            }

            override fun onRequestComplete() {
                super.onRequestComplete()
                // Stops the pull-to-refresh indicator after both successful and failed requests.
                pullToRefreshRecyclerView.onRefreshComplete()
            }
        }.withApiMethod("xretail.store.brand.manage.list")
                .withUrlParam("tabType", tabType)
                .withUrlParam("page", page)
                .withUrlParam("pageSize", 20)

        RequestDispatcher.dispatch(request)
    }

    // 管理面板被打开后，需要绑定右上角操作按钮
    override fun onPageAppear() {
        super.onPageAppear()
        // 需要不断地绑定，因为如果有两个tabTab就需要在不同tab间切换来绑定出正确的topRightMenu
        (context as? PdtManageActivity)?.bindTopRightMenu(topRightMenu)

        if (pendingRefresh) {
            loadData(true)
            pendingRefresh = false
        }
    }

    fun onEventMainThread(event: BrandStatusChangeEvent) {
        // Only the visible tab acts on status changes, so a hidden tab's list and counts are left
        // untouched.
        if (!userVisibleHint) return
        if (TextUtils.equals(event.optType, "update")) {
            adapter?.notifyItemChanged(event.index)
        }

        // 删除或下架操作
        if (TextUtils.equals(event.optType, "delete")) {
            adapter?.dataList?.removeAt(event.index)
            adapter?.notifyItemRemoved(event.index)
            // Rebinds the rows that shifted up after the removal. For example, with 5 rows and
            // index 1 deleted, itemCount becomes 4 and the range (1, 3) is rebound.
            if (adapter != null) adapter?.notifyItemRangeChanged(event.index, adapter!!.itemCount - event.index)

            // buttonType 4 lowers the count for this tab's own type. Types 1 and 2 move one brand
            // between the counts and post ButtonTypeHolder for the opposite tab, so that tab
            // reloads when it next appears.
            if (event.buttonType == 4) { // 删除品牌
                if (tabType == 1) onsaleNum -= 1
                else if (tabType == 2) offsaleNum -= 1
            } else if (event.buttonType == 1) { // 下架品牌 从上架页删除，下架页增加
                onsaleNum -= 1
                offsaleNum += 1

                EventBus.getDefault().post(ButtonTypeHolder(2))
            } else if (event.buttonType == 2) { // 上架品牌
                onsaleNum += 1
                offsaleNum -= 1

                EventBus.getDefault().post(ButtonTypeHolder(1))
            }
            (parentFragment as? PdtBrandManageFragment)?.updateCounts(onsaleNum, offsaleNum)
        }

        // 如果列表为空需要重新显示empty
        if (adapter?.dataList.isNullOrEmpty()) {
            EmptyViewUtil.showEmptyWithSubtitle(emptyView, emptyInfo?.title ?: "暂时没有品牌", emptyInfo?.desc ?: "",
                    View.OnClickListener { UrlRouter.openWithoutParams(emptyInfo?.target, context) })
        }
    }

    fun onEventMainThread(event: ButtonTypeHolder) {
        // The OR keeps the flag set until onPageAppear consumes it. A buttonType of 0 marks every
        // tab, while any other value marks only the tab with that tabType; for example,
        // ButtonTypeHolder(2) marks tab type 2.
        pendingRefresh = pendingRefresh || event.buttonType == 0 || event.buttonType == tabType
    }

    /**
     * 收到brandUp事件后刷新列表
     */
    fun onEventMainThread(event: SkuInfoEvent) {
        // A "brandUp" event reloads immediately, whether or not the tab is visible.
        if (TextUtils.equals(event.code, "brandUp")) {
            loadData(true)
        }
    }

    fun onEventMainThread(event: BrandDetailDownBrandEvent) {
        // Marks this tab for a reload the next time it appears.
        pendingRefresh =true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the register call in onCreateView, so events stop once the view is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
