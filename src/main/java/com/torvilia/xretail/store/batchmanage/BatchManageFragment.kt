/*
 * Shows a pull-to-refresh list of items that the user can tick one by one or all at once, then
 * sends them to the presenter for a bulk action chosen by one of three buttons. The presenter
 * loads pages and answers through the BatchManageView callbacks. Selected ids live in the shared
 * CheckStatusManager, which this screen clears on every reload, every successful action and on
 * teardown. Filter radio buttons and item rows report back through EventBus events, so the
 * fragment registers on the bus in onCreateView and unregisters in onDestroyView.
 */
package com.torvilia.xretail.store.batchmanage

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.batchmanage.adapter.BatchManageRVAdapter
import com.torvilia.xretail.store.batchmanage.brand.ProductRadioGroup
import com.torvilia.xretail.store.batchmanage.event.BatchCheckCountEvent
import com.torvilia.xretail.store.batchmanage.event.ItemCheckEvent
import com.torvilia.xretail.store.batchmanage.model.BatchItemModel
import com.torvilia.xretail.store.batchmanage.presenter.BatchManagePresenter
import com.torvilia.xretail.store.batchmanage.presenter.CheckStatusManager
import com.dovar.dtoast.ToastUtil
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.FooterViewHelper
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

/**
 * 商品批量管理界面
 */
@PageTrack
class BatchManageFragment: BaseFragment(), BatchManagePresenter.BatchManageView {
    /**
     * The presenter holds the paging state (hasMore, hasItems) that the load-more helper and the
     * footer read.
     */
    private val presenter = BatchManagePresenter(this)

    /**
     * Replaced from the arguments in onCreateView and passed unchanged to every list request.
     */
    private var type: Int = 2

    /// 商品状态
    private var status: Int = 1

    /**
     * Starts as 1, but onCreateView replaces it with the argument or 0. Later it is changed by
     * showFilters and filter events, and it is sent with every request and action.
     */
    private var subType: Int = 1 //商品子类型

    private lateinit var productTypeModule: ProductRadioGroup //货品类型筛选器

    private lateinit var adapter: BatchManageRVAdapter

    private lateinit var emptyView: EmptyView
    private lateinit var pullToRefreshRV: PullToRefreshRecyclerView

    private lateinit var allCheckBox: CheckBox //全选按钮
    private lateinit var checkDesc: TextView
    private lateinit var offShelfView: TextView
    private lateinit var deleteView: TextView
    private lateinit var putOnShelfView: TextView
    private lateinit var productTypeContainer: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.store_album_batch_manage_layout, container, false)
        // Registering before the first request lets events posted while filters are built reach
        // this fragment. The check keeps it from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Each argument falls back to its default when missing. Here subType defaults to 0, and
        // with status 3 that value makes updateButtons change no button.
        type = HBRouter.getInt(arguments, "type", 2)
        status = HBRouter.getInt(arguments, "status", 1)
        subType = HBRouter.getInt(arguments, "subType", 0)

        allCheckBox = mFragmentView.findViewById(R.id.allCB)
        checkDesc = mFragmentView.findViewById(R.id.checkDesc)
        offShelfView = mFragmentView.findViewById(R.id.offShelf)
        deleteView = mFragmentView.findViewById(R.id.delete)
        putOnShelfView = mFragmentView.findViewById(R.id.putOnShelf)
        productTypeContainer = mFragmentView.findViewById(R.id.productTypeContainer)
        emptyView = mFragmentView.findViewById(R.id.emptyView)
        pullToRefreshRV = mFragmentView.findViewById(R.id.pullToRefreshRV)
        productTypeModule = ProductRadioGroup()

        // Stays until showItems or showLoadError replaces it.
        emptyView.showLoading()
        adapter = BatchManageRVAdapter(context)
        // Load-more asks for the next page (reload false) only while presenter.hasMore is true.
        adapter.setLoadMoreHelper(object: AutoLoadMoreListView.OnLoadMoreHelper() {
            override fun canLoadMore(): Boolean {
                return presenter.hasMore
            }

            override fun onLoadMore() {
                requestItems(false)
            }
        })
        adapter.setFooterListener(FooterProvider(this))
        // Pull-to-refresh drops the selection and fetches from the first page.
        pullToRefreshRV.setOnRefreshListener(object: PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                resetAndReload()
            }
        })
        pullToRefreshRV.refreshableView.apply {
            layoutManager = LinearLayoutManager(this@BatchManageFragment.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(BatchManageRVDecoration())
            adapter = this@BatchManageFragment.adapter
        }


        // A click reads the box's new checked state and applies it to every row.
        allCheckBox.setOnClickListener(SelectAllClickListener(this))

        // The first request is a reload, so its result replaces the adapter contents.
        // updateButtons then sets button visibility from the argument status and subType.
        requestItems(true)
        updateButtons()
        return mFragmentView
    }


    private fun requestItems(reload: Boolean) {
        presenter.loadList(status, type, subType, reload)
    }

    /**
     * The empty view's action does nothing.
     */
    private fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
        emptyView.showEmpty("没有可批量操作的商品", "", "", NoopClickListener)
    }

    /**
     * Status 1 or 2 shows off-shelf and delete. Status 3 depends on subType: 1 shows delete only,
     * and 2 shows put-on-shelf and delete. Other values leave visibility as it was. The listeners
     * are rebuilt on each call but read allCheckBox and subType at click time, passing action code
     * 2, 1 or 6 to operateItems.
     */
    private fun updateButtons() {
        if (status == 1 || status == 2) {
            offShelfView.visibility = View.VISIBLE
            deleteView.visibility = View.VISIBLE
            putOnShelfView.visibility = View.GONE
        } else if (status == 3) {
            when(subType) {
                1 -> {
                    deleteView.visibility = View.VISIBLE
                    putOnShelfView.visibility = View.GONE
                    offShelfView.visibility = View.GONE
                }
                2 -> {
                    putOnShelfView.visibility = View.VISIBLE
                    deleteView.visibility = View.VISIBLE
                    offShelfView.visibility = View.GONE
                }
            }
        }

        putOnShelfView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.operateItems(2, allCheckBox.isChecked, subType)
            }
        })
        offShelfView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.operateItems(1, allCheckBox.isChecked, subType)
            }
        })
        deleteView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.operateItems(6, allCheckBox.isChecked, subType)
            }
        })
    }

    private fun resetAndReload() {
        CheckStatusManager.getInstance().checkedIds.clear()
        requestItems(true)
    }

    /**
     * Rebuilds the id set from scratch. With select true, every row with a detail is ticked and
     * its non-null iid added. With false, the set stays empty and every detail is unticked. Rows
     * without a detail are left untouched.
     */
    private fun selectAll(select: Boolean) {
        CheckStatusManager.getInstance().checkedIds.clear()
        adapter.getData()?.forEach { item ->
            item.detail?.let { detail ->
                detail.checked = select
                if (select) {
                    detail.iid?.let { CheckStatusManager.getInstance().addCheckedId(it) }
                }
            }
        }
        adapter.notifyDataSetChanged()
        allCheckBox.isChecked = select
    }

    /**
     * A nonzero subType from the presenter wins: it is stored, the buttons are refreshed and the
     * filter row is left as is. Otherwise the row is rebuilt from types, skipping entries without
     * a title. A type titled Shoes with count 12 is labelled Shoes(12). Each button's tag holds
     * its ProductType so onOperationSuccess can lower the count later.
     */
    override fun showFilters(subType: Int?, types: List<BatchItemModel.ProductType>?) {
        if (subType != null && subType != 0) {
            this@BatchManageFragment.subType = subType
            updateButtons()
            return
        }
        if (types == null || types.isEmpty()) {
            productTypeContainer.visibility = View.GONE
            return
        }
        productTypeContainer.visibility = View.VISIBLE
        productTypeContainer.removeAllViews()
        productTypeModule.buttons?.clear()
        for (type in types) {
            if (type.title.isNullOrEmpty()) {
                continue
            }
            val button = LayoutInflater.from(context)
                    .inflate(R.layout.store_batch_manage_product_type_radio_btn, productTypeContainer, false) as RadioButton
            button.text = "${type.title}(${type.count})"
            button.isChecked = type.checked
            button.tag = type
            button.setOnClickListener(ProductRadioGroup.ProductRadioClickListener(productTypeModule, type))
            // A pre-checked type posts the same event a filter pick would, but with checked true,
            // so the handler adopts its value without issuing another request.
            if (type.checked) {
                EventBus.getDefault().post(BatchCheckCountEvent(type.subType, true))
            }
            productTypeModule.buttons?.add(button)
            productTypeContainer.addView(button)
        }
    }

    /**
     * A reload replaces all rows, ends the refresh animation and discards the selection. A later
     * page is appended, and the adapter's load state is closed.
     */
    override fun showItems(items: List<BatchItemModel.Item>?, reload: Boolean) {
        dismissLoadingDialog()
        emptyView.visibility = View.GONE
        if (reload) {
            adapter.lastItem = null
            adapter.clear()
            adapter.addAll(items)

            pullToRefreshRV.onRefreshComplete()
            CheckStatusManager.getInstance().checkedIds.clear()
            allCheckBox.isChecked = false
        } else {
            adapter.addAll(items)
            adapter.onLoadFinished()
        }
    }

    /**
     * A failed reload ends the refresh and shows the empty view. A failed page only closes the
     * adapter's load state and keeps the rows already shown.
     */
    override fun showLoadError(e: Exception?, reload: Boolean) {
        dismissLoadingDialog()
        e?.let { handleException(e) }
        if (reload) {
            pullToRefreshRV.onRefreshComplete()
            showEmptyView()
        } else {
            adapter.onLoadFinished()
        }
    }

    override fun showMessage(message: String) {
        ToastUtil.showToast(message)
    }

    override fun onOperationSuccess() {
        //更新货品类型筛选中各类型的数量
        val removedCount = if (allCheckBox.isChecked) -1 else CheckStatusManager.getInstance().checkedIds.size
        productTypeModule.buttons?.forEach { button ->
            val type = button.tag as? BatchItemModel.ProductType ?: return@forEach
            val typeSubType = type.subType
            if (typeSubType == null || subType != typeSubType) {
                return@forEach
            }
            type.count = type.count - (if (removedCount == -1) type.count else removedCount)
            type.count = if (type.count < 0) 0 else type.count
            button.text = "${type.title}(${type.count})"
        }

        // Keeps rows whose iid is not in the checked set. With an empty set, every row is kept.
        // The set is cleared only after this filter, because the filter reads it.
        val dataSet = adapter.getData()?.filter { item ->
            !(CheckStatusManager.getInstance().checkedIds.isNotEmpty() &&
                    CheckStatusManager.getInstance().checkedIds.contains(item.detail?.iid?:""))
        }
        adapter.clear()
        adapter.addAll(dataSet)
        adapter.notifyDataSetChanged()
        //移除后，重置

        CheckStatusManager.getInstance().checkedIds.clear()
        allCheckBox.isChecked = false
        // If no row remains, the empty view takes over the list area.
        val currentDataSet = adapter.getData()
        if (currentDataSet == null || currentDataSet.isEmpty()) {
            showEmptyView()
        }
    }

    override fun setLoading(show: Boolean) {
        if (show) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    /**
     * The check manager is reached through getInstance, so its ids are cleared here to keep this
     * screen's selection out of the next one. The buttons list is dropped so it holds no views
     * after teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        productTypeModule.buttons?.clear()
        productTypeModule.buttons = null
        CheckStatusManager.getInstance().checkedIds.clear()
    }

    /**
     * Takes the event's count field as the new subType, scrolls to the top, shows the loading
     * dialog and refreshes the buttons. Only an event with checked false starts a reload.
     */
    fun onEventMainThread(e: BatchCheckCountEvent) {
        subType = e.count
        pullToRefreshRV.scrollTo(0, 0)
        showLoadingDialog()
        updateButtons()
        if (!e.checked) {
            requestItems(true)
        }
    }

    /**
     * Keeps the checked set in step with row ticks. The select-all box is ticked when the set size
     * equals the row count, for example 4 of 4 rows.
     */
    fun onEventMainThread(e: ItemCheckEvent) {
        if (e.checked) {
            CheckStatusManager.getInstance().addCheckedId(e.iid)
        } else {
            CheckStatusManager.getInstance().checkedIds.remove(e.iid)
        }
        val count = CheckStatusManager.getInstance().checkedIds.size
        val dataSize = adapter.getData()?.size?:0
        allCheckBox.isChecked = (count == dataSize)
    }

    /**
     * Footer visibility follows presenter.hasItems, whereas load-more follows presenter.hasMore.
     */
    private class FooterProvider(private val fragment: BatchManageFragment): FooterViewHelper.FooterProvider {
        override fun hasMore(): Boolean {
            return fragment.presenter.hasItems
        }

        override fun createFooter(context: Context?, parent: ViewGroup?): View? {
            return LayoutInflater.from(context).inflate(R.layout.store_batch_manage_footer, parent, false)
        }

    }

    /**
     * Holds the fragment so the click can reach the private selectAll and allCheckBox.
     */
    private class SelectAllClickListener(private val fragment: BatchManageFragment): View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.selectAll(fragment.allCheckBox.isChecked)
        }
    }

    private object NoopClickListener: View.OnClickListener {
        override fun onClick(v: View?) {
            //nothing
        }

    }

    companion object

}
