/*
 * Shows one status tab of the product management list in a pull-to-refresh RecyclerView and hands
 * all loading to a PdtMgrPresenter built for that status. The presenter calls back into the view
 * methods below: showList/appendList fill the shared items list, while showEmpty/onRefreshError
 * show a separate pull-to-refresh empty container over it. The scroll position is reported to the
 * parent PdtSingleManageFragment. EventBus events from other screens change prices in place,
 * switch the filter, trigger reloads or skip the next resume reload. The presenter only exists
 * from onViewCreated on, so several event handlers check that it is initialized.
 */
package com.torvilia.xretail.store.pdtmgr.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torvilia.xretail.sdk.event.SkuInfoEvent
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.EmptyViewUtil
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.PdtManageActivity
import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.bean.EmptyInfo
import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerResult
import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerItem
import com.torvilia.xretail.store.pdtmgr.bean.TopRightMenu
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter
import com.torvilia.xretail.store.pdtmgr.event.FlagHolder
import com.torvilia.xretail.store.pdtmgr.view.StoreTabSlotView
import com.torvilia.xretail.store.selfproduct.success.SelfProductHolder
import com.torvilia.xretail.store.selfproduct.success.SelfPublishSuccessProduct
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.handmark.pulltorefresh.library.PullToRefreshScrollView
import com.valsaro.minebex.analyse.annotation.Analyse
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

@Analyse
class PdtSingleMangeTabFragment : BaseFragment(), PdtMgrPresenter.PdtMgrView {

    companion object {

    }

    private var pullRefreshRecycler: PullToRefreshRecyclerView? = null
    private var recyclerView: RecyclerView? = null

    private var adapter: PdtMangerAdapter? = null
    lateinit var presenter: PdtMgrPresenter
    private var topRightMenu: TopRightMenu? = null

    private lateinit var refreshEmptyContainer: PullToRefreshScrollView
    private lateinit var emptyView: EmptyView
    private val items = mutableListOf<PdtMangerItem>()
    private var status: PdtMgrStatus = PdtMgrStatus.SALING

    private var refreshOnResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the tab's status from the "type" argument and overwrites the SALING default even
        // when the argument is missing, since SALE_OUT is used then; an argument of another
        // Serializable type makes the cast throw.
        status = (arguments?.getSerializable("type") as PdtMgrStatus?) ?: PdtMgrStatus.SALE_OUT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.store_pdtmgr_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is rebuilt every time the view is created, using the status from onCreate.
        presenter = PdtMgrPresenter(this, status)
        pullRefreshRecycler = view.findViewById(R.id.ptrv_store_manger)
        pullRefreshRecycler?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                // Pull-to-refresh passes true; the load-more footer below passes false.
                presenter.loadList(true)
            }
        })
        recyclerView = pullRefreshRecycler?.refreshableView
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val parent = parentFragment as? PdtSingleManageFragment
                // canScrollVertically(-1) is false only when the list is at its top, so the parent
                // gets filter mode true exactly at the top.
                parent?.setTabFilterMode(!recyclerView.canScrollVertically(-1))
            }
        })

        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.layoutManager = layoutManager
        // The adapter gets the fragment's items list, so the callbacks below change that list and
        // then notify the adapter.
        adapter = PdtMangerAdapter(context, items, presenter)
        adapter?.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            override fun onLoadMore() {
                presenter.loadList(false)
            }

            override fun canLoadMore(): Boolean {
                // Paging stops once the presenter reports no more pages.
                return presenter.hasMore
            }
        })
        recyclerView?.adapter = adapter

        refreshEmptyContainer = view.findViewById(R.id.ptr_empty_view_container)
        refreshEmptyContainer.setOnRefreshListener {
            presenter.loadList(true)
        }
        var refreshScrollView = refreshEmptyContainer.refreshableView
        // fillViewport stretches the empty view to the container's full height, so pull-to-refresh
        // works there even with little content.
        refreshScrollView.isFillViewport = true
        emptyView = view.findViewById(R.id.empty_view)

        emptyView.reset()
        // Registered per view and unregistered in onDestroyView, so a recreated view never
        // subscribes twice.
        EventBus.getDefault().register(this)
    }

    override fun onPageAppear() {
        super.onPageAppear()
        // On appearing, the tab syncs the parent's filter mode with its own scroll position and
        // binds its cached menu on the activity.
        recyclerView?.run {
            val parent = parentFragment as? PdtSingleManageFragment
            parent?.setTabFilterMode(!canScrollVertically(-1))
        }
        (context as? PdtManageActivity)?.bindTopRightMenu(topRightMenu)
    }

    override fun onResume() {
        super.onResume()
        // By default every resume reloads from the start; a FlagHolder with enabled false skips
        // one resume, and the flag is then reset to true.
        if (refreshOnResume) {
            presenter.loadList(true)
        } else {
            refreshOnResume = true
        }
    }

    override fun showList(result: PdtMangerResult) {
        adapter?.run {
            setFooterView(null)
            items.clear()
            result.data?.itemList?.let { items.addAll(it) }
            notifyDataSetChanged()
        }
        // Hides the empty overlay even when the result holds no items.
        emptyView.visibility = View.GONE
        refreshEmptyContainer.visibility = View.GONE
    }

    override fun onRefreshError(e: Exception?) {
        handleException(e)
        adapter?.run {
            items?.clear()
        }
        adapter?.notifyDataSetChanged()
        // After a failed refresh the list is cleared and the empty container shows a retry action
        // that reloads from the start.
        refreshEmptyContainer.visibility = View.VISIBLE
        EmptyViewUtil.showEmptyWithAction(emptyView, View.OnClickListener {
            presenter.loadList(true)
        })
    }

    override fun onRefreshComplete() {
        // Both refresh widgets are stopped, because either one can have started the load.
        pullRefreshRecycler?.onRefreshComplete()
        refreshEmptyContainer.onRefreshComplete()
    }

    override fun appendList(result: PdtMangerResult) {
        adapter?.run {
            result.data?.itemList?.let {
                // A page whose itemList is null adds nothing and sends no notification.
                items.addAll(it)
                notifyDataSetChanged()
            }
        }
    }

    override fun onLoadMoreError(e: Exception?) {
        handleException(e)
    }

    override fun onLoadMoreComplete() {
        adapter!!.onLoadFinished()
    }

    override fun showEmpty(emptyInfo: EmptyInfo?) {
        // A null emptyInfo leaves the list and overlay as they are.
        emptyInfo?.let {
            adapter?.run {
                items?.clear()
            }
            adapter?.notifyDataSetChanged()
            refreshEmptyContainer.visibility = View.VISIBLE
            // Missing title or desc show as empty text, and a tap opens emptyInfo.target through
            // UrlRouter.
            EmptyViewUtil.showEmptyWithSubtitle(emptyView, emptyInfo.title ?: "", emptyInfo.desc
                    ?: "", View.OnClickListener {
                UrlRouter.openWithoutParams(emptyInfo.target, context)
            })
        }
    }

    override fun showTopRightMenu(menu: TopRightMenu?) {
        topRightMenu = menu
        // The menu is bound now only when this tab is visible and the parent is not hidden;
        // otherwise onPageAppear binds the cached value later.
        if (userVisibleHint && parentFragment?.isHidden == false) {
            (context as? PdtManageActivity)?.bindTopRightMenu(menu)
        }
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    fun onEventMainThread(event: SkuInfoEvent) {
        // Only "singleChange" events count; the first item whose detail.iid matches skuId is
        // patched, and the loop then stops.
        if (event.code == "singleChange") {
            adapter?.run {
                val list = getData() ?: return
                for ((index, item) in list.withIndex()) {
                    if (item.detail?.iid == event.skuId) {
                        // Earnings follow the price change; left unset when no earnings are known
                        item.detail?.earnInfo?.price = item.detail?.earnInfo?.price?.let {
                            // Example: earnings 5, old price 100, event.count 120 gives 5 + 120 -
                            // 100 = 25.
                            it + event.count - (item.detail?.priceInfo?.price ?: 0)
                        }
                        // Has to run after the earnings line, which reads the old price.
                        item.detail?.priceInfo?.price = event.count
                        // Passing the item as payload rebinds just that row instead of the whole
                        // list.
                        adapter?.notifyItemChanged(index, item)
                        return
                    }
                }
            }
        }
    }

    fun onEventMainThread(event: StoreTabSlotView.StoreTabSlotModel) {
        // Every tab whose view is registered gets this event, so each takes the new filter value
        // and reloads from the start.
        if (::presenter.isInitialized) {
            presenter.type = event.filterValue
            presenter.loadList(true)
        }
    }

    fun onEventMainThread(event: SelfPublishSuccessProduct) {
        if (::presenter.isInitialized) {
            presenter.loadList(true)
        }
    }

    fun onEventMainThread(event: SelfProductHolder) {
        // Unlike SelfPublishSuccessProduct, which reloads every tab, this event reloads only a tab
        // that is visible to the user.
        if (::presenter.isInitialized && userVisibleHint) {
            presenter.loadList(true)
        }
    }

    fun onEventMainThread(event: FlagHolder) {
        // false makes the next onResume skip its reload.
        refreshOnResume = event.enabled
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }
}
