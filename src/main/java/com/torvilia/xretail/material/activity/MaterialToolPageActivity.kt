/*
 * Shows a paged list of material cards for one tab, with a row of secondary filter tabs above it,
 * and fetches pages through MaterialToolDataPresenter, which answers through the
 * MaterialToolDataView callbacks. onCreate wires the views, registers with EventBus and starts the
 * first load. loadData resets the presenter's paging for every fresh query, and the adapter's
 * load-more helper advances it. CardSlot events post a share or save request and remember the
 * affected row, which a later CodeEvent uses to refresh only that row. The EventBus registration
 * made in onCreate is undone in onDestroy.
 */
package com.torvilia.xretail.material.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbrouter.annotations.Router
import com.torvilia.xretail.biz.info.CardSlot
import com.torvilia.xretail.biz.model.BizCardModel
import com.torvilia.xretail.material.adapter.MaterialCardAdapter
import com.torvilia.xretail.material.holder.FilterItemCallback
import com.torvilia.xretail.material.model.MaterialDataModel
import com.torvilia.xretail.material.model.MaterialSecTabModel
import com.torvilia.xretail.material.b.MaterialTabFilterHolder
import com.torvilia.xretail.material.presenter.MaterialToolDataPresenter
import com.torvilia.xretail.sdk.base.BasePosterSwipeBackActivity
import com.torvilia.xretail.sdk.event.CodeEvent
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.view.SimpleBackToTopButton
import com.torvilia.xretail.store.R
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.analyse.annotations.PageTrack
import com.valsaro.minebex.model.MineBexBaseModel
import com.valsaro.minebex.model.CommonData
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus
import java.util.HashMap

/*
 * 工具和其他
 * */

@Router(bundleName = "Store", value = ["xr/material/tool_page"])
@PageTrack
class MaterialToolPageActivity : BasePosterSwipeBackActivity(), MaterialToolDataPresenter.MaterialToolDataView {
    private var tabId: String? = null
    private var tabTitle: String? = null
    /**
     * Stays null until a filter tab is picked and is passed unchanged to loadToolData.
     */
    private var secTabId: String? = null
    /**
     * Row to refresh on the next CodeEvent. While it is -1 the whole list is refreshed instead.
     */
    private var lastChangedPosition = -1

    private lateinit var materialCardAdapter: MaterialCardAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var pullToRefresh: PullToRefreshRecyclerView
    private lateinit var tabContainer: ViewGroup
    private lateinit var mModuleSec: MaterialTabFilterHolder
    private lateinit var emptyView: EmptyView
    private lateinit var controller: MaterialToolDataPresenter
    private lateinit var backToTop: SimpleBackToTopButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.material_tool_page_activity)

        // If the intent has no extras, tabId and tabTitle stay null.
        tabId = intent.extras?.getString("tabId")
        tabTitle = intent.extras?.getString("tabTitle")
        setCenterTitle(tabTitle)

        controller = MaterialToolDataPresenter(this)

        EventBus.getDefault().register(this)

        emptyView = findViewById<View>(R.id.empty_view) as EmptyView
        tabContainer = findViewById<View>(R.id.tab_bar_container) as ViewGroup
        backToTop = findViewById<View>(R.id.back_to_top) as SimpleBackToTopButton
        pullToRefresh = findViewById<View>(R.id.pull_to_refresh) as PullToRefreshRecyclerView
        // Pull-to-refresh starts again from the first page, keeping the current secTabId.
        pullToRefresh.setOnRefreshListener { loadData() }
        recyclerView = pullToRefresh.refreshableView
        recyclerView.layoutManager = LinearLayoutManager(this)

        mModuleSec = MaterialTabFilterHolder(this, tabContainer, SecTabSelectHandler(this))
        tabContainer.addView(mModuleSec.rootView)

        materialCardAdapter = MaterialCardAdapter(this)
        materialCardAdapter.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            // Load-more is offered only while the presenter's hasMore is true.
            override fun canLoadMore() = controller.hasMore

            override fun onLoadMore() {
                // The page is advanced before the request is sent. Only loadData sets it back to
                // 1.
                controller.page++
                controller.loadToolData(tabId, secTabId)
            }
        })
        recyclerView.adapter = materialCardAdapter
        backToTop.bindRecyclerView(recyclerView, 4)

        loadData()
        // The empty view keeps its loading state until a first-page callback replaces it or hides
        // it.
        emptyView.showLoading()
    }

    private fun loadData() {
        // Resetting page and lastId makes pull-to-refresh, retry and filter changes query from the
        // start instead of after the last loaded page.
        controller.page = 1
        controller.lastId = -1
        controller.loadToolData(tabId, secTabId)
    }


    override fun showToolData(data: MaterialDataModel.Data?, isFirstPage: Boolean) {
        dismissLoadingDialog()

        // A first page replaces the content: it rebinds the filter tabs, replaces the adapter data
        // and scrolls to the top. Later pages only append.
        if (isFirstPage) {
            mModuleSec.bind(data?.secTabList)
            mModuleSec.setAllTop(true)

            // Also true when data itself is null, so a null reply shows the empty view with its
            // retry button.
            if (data?.materialList.isNullOrEmpty()) {
                EmptyViewUtil.showEmptyWithStrings(emptyView, R.drawable.empty_list, R.string.material_tab_empty_list
                        , -1, R.string.material_tab_empty_list_button, View.OnClickListener {
                    emptyView.showLoading()
                    loadData()
                })
            } else {
                materialCardAdapter.setData(data?.materialList)
                emptyView.visibility = View.GONE
            }

            recyclerView.scrollToPosition(0)
            pullToRefresh.onRefreshComplete()
        } else {
            // A null later page appends nothing but still ends the adapter's load-more state.
            data?.materialList?.let {
                materialCardAdapter.addData(it)
            }
            materialCardAdapter.onLoadFinished()
        }
    }

    override fun showToolDataError(isFirstPage: Boolean) {
        dismissLoadingDialog()

        // A first-page failure turns the empty view into a retry prompt. A later-page failure only
        // marks the load as failed and keeps the rows already shown.
        if (isFirstPage) {
            pullToRefresh.onRefreshComplete()
            EmptyViewUtil.showEmptyWithAction(emptyView, View.OnClickListener {
                emptyView.showLoading()
                loadData()
            })
        } else {
            materialCardAdapter.onLoadFailed()
        }
    }

    class SecTabSelectHandler(private val activity: MaterialToolPageActivity) : FilterItemCallback {
        override fun onItemClick(targetView: View, item: MaterialSecTabModel, position: Int) {
            // TextUtils.equals treats two nulls as equal, so tapping the tab already in use does
            // not reload.
            if (!TextUtils.equals(activity.secTabId, item.secTabId)) {
                activity.showLoadingDialog()
                activity.secTabId = item.secTabId
                activity.loadData()
            }
        }
    }

    fun onEventMainThread(event: CodeEvent) {
        // Events that arrive while the page is paused are dropped.
        if (!isPause) {
            if (lastChangedPosition != -1) {
                materialCardAdapter.notifyItemChanged(lastChangedPosition)
            } else {
                materialCardAdapter.notifyDataSetChanged()
            }
        }
    }

    fun onEventMainThread(event: CardSlot) {
        if (!isPause) {
            var map: HashMap<String, String>? = null
            var countDisplay: BizCardModel.CountDisplay? = null
            var apiName: String? = null
            // 0: share button, 1: save button
            when (event.span) {
                0 -> {
                    map = event.card?.shareButton?.sharedParam
                    countDisplay = event.card?.shareButton as BizCardModel.CountDisplay?
                    apiName = "xretail.moment.shareimg.get"
                }
                1 -> {
                    map = event.card?.saveButton?.savedParam
                    countDisplay = event.card?.saveButton as BizCardModel.CountDisplay?
                    apiName = "xretail.moment.saveimg.get"
                }
            }
            // Any span other than 0 or 1 leaves apiName null, so no request is sent.
            if (apiName != null) {
                val terminator = object : RequestTerminator<CommonData>() {
                    override fun onRequestSuccess(baseModel: CommonData?) {
                        val result = baseModel as CommonData?
                        if (result != null && result.success) {
                            // The local count is raised only when the server reports success, for
                            // example 5 becomes 6. A null count is left as it is.
                            countDisplay?.apply {
                                count?.let {
                                    count = it + 1
                                }
                            }
                            // Stores the adapter's mapped position rather than event.position. The
                            // next CodeEvent uses it to call notifyItemChanged.
                            lastChangedPosition = materialCardAdapter.getNextPosition(event.position)
                        }
                    }

                    override fun onRequestComplete() {}

                    override fun onRequestError(exception: java.lang.Exception?) {}
                }.setRequestType(NetRequest.RequestType.POST).setApiMethod(apiName)
                // The button's parameters become POST body fields. A null map sends no fields.
                map?.forEach {
                    terminator.addBodyParam(it.key, it.value)
                }
                addRequestToQueue(terminator)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // CodeEvent or CardSlot events.
        EventBus.getDefault().unregister(this)
    }
}
