/*
 * Shows a paged list of brands for batch off-shelf, on-shelf or delete operations, filtered by the
 * `status` and `subType` arguments. Pages come from the `xretail.store.brand.batch.manage.list`
 * request, driven by pull-to-refresh and the adapter's load-more helper; the first page also
 * rebuilds the brand-type radio buttons. Selected ids live in the shared `CheckBrandStatusManager`
 * singleton, changed by the select-all box and by `BrandCheckStatusEvent`. `operateBrands` sends
 * them, and on success `onOperationFinished` updates counts and the list locally. The EventBus
 * subscription runs from `onCreateView` to `onDestroyView`.
 */
package com.torvilia.xretail.store.batchmanage

import android.os.Bundle
import android.text.TextUtils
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
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.batchmanage.adapter.BatchBrandManageRVAdapter
import com.torvilia.xretail.store.batchmanage.brand.BrandRadioGroup
import com.torvilia.xretail.store.batchmanage.event.BatchCountEvent
import com.torvilia.xretail.store.batchmanage.event.BrandCheckStatusEvent
import com.torvilia.xretail.store.batchmanage.model.BatchBrandItemModel
import com.torvilia.xretail.store.batchmanage.model.BatchBrandManageResult
import com.torvilia.xretail.store.batchmanage.presenter.CheckBrandStatusManager
import com.torvilia.xretail.store.pdtmgr.event.ButtonTypeHolder
import com.dovar.dtoast.ToastUtil
import com.handmark.pulltorefresh.library.AutoLoadMoreListView
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView
import com.valsaro.minebex.analyse.annotation.PageTrack
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.net.RequestDispatcher
import com.valsaro.minebex.netlibrary.NetRequest
import com.valsaro.minebex.utils.ErrorLogger
import com.valsaro.minebex.views.EmptyView
import de.greenrobot.event.EventBus

@PageTrack
class BatchBrandManageFragment : BaseFragment() {
    /**
     * Given to the empty view so its action button does nothing.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View) {
        }
    }

    /**
     * Besides driving select-all, its state is sent as `execAll` and makes `onOperationFinished`
     * subtract a type's whole count.
     */
    private lateinit var allCB: CheckBox//全选
    private lateinit var offShelf: TextView
    private lateinit var delete: TextView
    private lateinit var putOnShelf: TextView
    private lateinit var brandTypeContainer: LinearLayout
    private lateinit var emptyView: EmptyView
    private lateinit var pullToRefreshRV: PullToRefreshRecyclerView
    private lateinit var checkDesc: TextView

    private var adapter: BatchBrandManageRVAdapter? = null
    private var subType: Int = 0
    /**
     * Read from arguments with a default of 1; picks the button set in `updateButtons` and is
     * posted in `ButtonTypeHolder` after a delete.
     */
    private var status: Int = 1
    /**
     * The next page to request. It is built into the URL when the request is created and only
     * advances on success, so a failed load-more retries the same page.
     */
    private var page: Int = 1
    /**
     * Returned to the load-more helper; it stays true when the response carries no flag.
     */
    private var hasMore: Boolean = true
    /**
     * Holds the current radio buttons, each tagged with its `BrandType`; its list is cleared and
     * nulled in `onDestroyView`.
     */
    private lateinit var brandTypeModule: BrandRadioGroup

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mFragmentView = inflater.inflate(R.layout.store_batch_brand_manage_fragment, container, false)
        status = HBRouter.getInt(arguments, "status", 1)
        subType = HBRouter.getInt(arguments, "subType", 0)

        allCB = mFragmentView.findViewById(R.id.allCB)
        offShelf = mFragmentView.findViewById(R.id.offShelf)
        delete = mFragmentView.findViewById(R.id.delete)
        putOnShelf = mFragmentView.findViewById(R.id.putOnShelf)
        brandTypeContainer = mFragmentView.findViewById(R.id.brandTypeContainer)

        emptyView = mFragmentView.findViewById(R.id.emptyView)
        pullToRefreshRV = mFragmentView.findViewById(R.id.pullToRefreshRV)
        checkDesc = mFragmentView.findViewById(R.id.checkDesc)
        brandTypeModule = BrandRadioGroup()

        // The loading state stays until the first response hides it, or replaces it with the empty
        // or error state.
        emptyView.showLoading()
        pullToRefreshRV.refreshableView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        pullToRefreshRV.refreshableView.addItemDecoration(BatchManageRVDecoration())
        adapter = BatchBrandManageRVAdapter(context, ArrayList())
        // `hasMore` gates further pages; `onLoadMore` appends the next page without resetting the
        // selection.
        adapter?.setLoadMoreHelper(object : AutoLoadMoreListView.OnLoadMoreHelper() {
            override fun canLoadMore(): Boolean {
                return hasMore
            }

            override fun onLoadMore() {
                getNetData(false)
            }
        })
        pullToRefreshRV.refreshableView.adapter =
                adapter
        // Pull-to-refresh reloads from page 1 and drops the current selection.
        pullToRefreshRV.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<RecyclerView> {
            override fun onRefresh(refreshView: PullToRefreshBase<RecyclerView>?) {
                getNetData(true)
            }
        })

        allCB.setOnClickListener { selectAll(allCB.isChecked) }

        getNetData(true)
        updateButtons()
        EventBus.getDefault().register(this)
        return mFragmentView
    }

    /**
     * With `reset`, the page and selection are cleared before the request is built, because `page`
     * is read into the URL parameter at that moment.
     */
    private fun getNetData(reset: Boolean) {
        if (reset) {
            page = 1
            CheckBrandStatusManager.getInstance().checkedIds.clear()
            allCB.isChecked = false
        }
        val request = object : RequestTerminator<BatchBrandItemModel>() {
            override fun onRequestSuccess(result: BatchBrandItemModel?) {
                super.onRequestSuccess(result)
                hasMore = result?.data?.hasMore ?: true
                // Only the first page clears old rows, shows the empty state for a missing or
                // empty list, and rebuilds the brand types.
                if (page == 1) {
                    adapter?.clear()
                    if (result?.data?.brandList.isNullOrEmpty()) {
                        showEmptyView()
                    }
                    showBrandTypes(result?.data?.brandType)
                }
                result?.data?.brandList?.let {
                    if (!it.isNullOrEmpty()) {
                        adapter?.addAll(it)
                        emptyView.visibility = View.GONE
                    }
                }
                adapter?.onLoadFinished()
                // After page 1 succeeds, `page` becomes 2, so the next load-more asks for page 2.
                page++
            }

            // Stops the pull indicator and closes the loading dialog opened by `onEventMainThread`
            // or `operateBrands`.
            override fun onRequestComplete() {
                super.onRequestComplete()
                pullToRefreshRV.onRefreshComplete()
                dismissLoadingDialog()
            }

            override fun onRequestError(e: java.lang.Exception?) {
                super.onRequestError(e)
                // A first-page failure offers a full reload; a later page failure is reported to
                // the adapter instead.
                if (page == 1) {
                    emptyView.showError(View.OnClickListener {
                        getNetData(true)
                    })
                } else {
                    adapter?.onLoadFailed()
                }
            }
        }.setApiMethod("xretail.store.brand.batch.manage.list")
                .addUrlParam("status", status)
                .addUrlParam("subType", subType)
                .addUrlParam("page", page)
        RequestDispatcher.addRequest(request)
    }

    /**
     * With status 2 and a `subType` other than 1 or 2, such as the default 0, no visibility is
     * changed and the buttons keep their previous state.
     */
    private fun updateButtons() {
        when (status) {
            1//在售
            -> {
                offShelf.visibility = View.VISIBLE
                delete.visibility = View.VISIBLE
                putOnShelf.visibility = View.GONE
            }
            2//已下架
            -> {
                when (subType) {
                    1
                    -> {
                        delete.visibility = View.VISIBLE
                        putOnShelf.visibility = View.GONE
                        offShelf.visibility = View.GONE
                    }
                    2
                    -> {
                        putOnShelf.visibility = View.VISIBLE
                        delete.visibility = View.VISIBLE
                        offShelf.visibility = View.GONE
                    }
                }
            }
        }
        // Operation codes: 2 puts on shelf, 1 takes off shelf, 4 deletes. Listeners are reassigned
        // on every call, replacing the previous ones.
        putOnShelf.setOnClickListener { operateBrands(2) }
        offShelf.setOnClickListener { operateBrands(1) }
        delete.setOnClickListener { operateBrands(4) }
    }

    private fun showEmptyView() {
        emptyView.showEmpty("没有可批量操作的品牌", "", "", NoOpClickListener)
    }

    private fun operateBrands(operType: Int) {
        // Joins the ids with commas and drops the trailing comma, so ids a and b become "a,b".
        var builder = StringBuilder()
        for (id in CheckBrandStatusManager.getInstance().checkedIds) {
            builder.append(id).append(",")
        }
        if (builder.isNotEmpty()) {
            builder.setLength(builder.length - 1)
        }
        val ids = builder.toString()
        // With nothing selected, the user is told to pick a brand and no request is sent.
        if (TextUtils.isEmpty(ids)) {
            ToastUtil.showToast("请选择品牌")
            return
        }
        showLoadingDialog()

        val request = object : RequestTerminator<BatchBrandManageResult>() {
            override fun onRequestSuccess(result: BatchBrandManageResult?) {
                super.onRequestSuccess(result)
                // Local counts and rows change only when the server reports success; its message
                // is shown either way.
                if (result?.success == true) {
                    onOperationFinished(operType)
                }
                ToastUtil.showToast(result?.message)
            }

            override fun onRequestError(e: java.lang.Exception?) {
                super.onRequestError(e)
                // Failures are only logged here; the dialog is closed in `onRequestComplete`.
                ErrorLogger.log(e)
            }

            override fun onRequestComplete() {
                super.onRequestComplete()
                dismissLoadingDialog()
            }
        }.setApiMethod("xretail.store.brand.manage.operation")
                .setRequestType(NetRequest.RequestType.POST)
                .addBodyParam("ids", ids)
                .addBodyParam("operType", operType)
                .addBodyParam("subType", subType)
                .addBodyParam("execAll", allCB.isChecked)
        RequestDispatcher.addRequest(request)
    }

    /**
     * Rebuilds the selection from scratch. Items with a null id are marked selected but are not
     * added to the id set.
     */
    private fun selectAll(checked: Boolean) {
        CheckBrandStatusManager.getInstance().checkedIds.clear()
        //设置商品选中
        adapter?.getData()?.forEach { item ->
            item.selected = checked
            if (checked) {
                item.id?.let {
                    CheckBrandStatusManager.getInstance().addCheckedId(it)
                }
            }
        }
        adapter?.notifyDataSetChanged()
        // Set again so the box matches when called from code as well as from a click.
        allCB.isChecked = checked
    }

    /**
     * A null or empty list hides the container; otherwise the buttons are rebuilt and entries with
     * a blank title are skipped.
     */
    private fun showBrandTypes(brandTypes: List<BatchBrandItemModel.BrandType>?) {
        if (brandTypes.isNullOrEmpty()) {
            brandTypeContainer.visibility = View.GONE
            return
        }
        brandTypeContainer.visibility = View.VISIBLE
        brandTypeContainer.removeAllViews()
        brandTypeModule.buttons?.clear()
        for (brandType in brandTypes) {
            if (brandType.title.isNullOrEmpty()) {
                continue
            }
            val radioButton = LayoutInflater.from(context).inflate(R.layout.store_batch_manage_product_type_radio_btn, brandTypeContainer, false) as RadioButton
            // Label is title plus count, e.g. "Shoes(12)". The tag lets `onOperationFinished` find
            // the type and lower its count.
            radioButton.text = "${brandType.title}(${brandType.count})"
            radioButton.isChecked = brandType.checked
            radioButton.tag = brandType
            radioButton.setOnClickListener(BrandRadioGroup.BrandRadioClickListener(brandTypeModule, brandType))
            if (brandType.checked) {
                // Posted with `checked` true, so the handler switches `subType` and buttons
                // without starting another reload from inside this first-page response.
                EventBus.getDefault().post(BatchCountEvent(brandType.subType, true))
            }
            brandTypeModule.buttons?.add(radioButton)
            brandTypeContainer.addView(radioButton)
        }
    }

    fun onEventMainThread(event: BatchCountEvent) {
        // The event's `count` carries the brand type's `subType`, as posted by `showBrandTypes`.
        subType = event.count
        pullToRefreshRV.scrollTo(0, 0)
        showLoadingDialog()
        updateButtons()
        // Reloads only for a change that did not come from `showBrandTypes`, which posts with
        // `checked` true.
        if (!event.checked) {//只在非程序员主动选择的情况下调;
            getNetData(true)
        }
    }

    fun onEventMainThread(event: BrandCheckStatusEvent) {
        if (event.checked) {
            CheckBrandStatusManager.getInstance().addCheckedId(event.id)
        } else {
            CheckBrandStatusManager.getInstance().checkedIds.remove(event.id)
        }
        // The select-all box follows the selection: 3 of 3 selected checks it, and removing one (2
        // of 3) unchecks it.
        var size = CheckBrandStatusManager.getInstance().checkedIds.size
        var total = adapter?.getData()?.size ?: 0
        allCB.isChecked = size == total//在checkBox 上显示全部选择
    }

    private fun onOperationFinished(operType: Int) {
        var brandTypeModule = brandTypeModule
        var brandSubType = subType
        var checkedIds = CheckBrandStatusManager.getInstance().checkedIds
        // -1 marks select-all, meaning the whole count of the current type is removed.
        var opCount = if (allCB.isChecked) -1 else checkedIds.size
        //菜单项要修改个数,先直接改动属性
        for (iButton in brandTypeModule.buttons ?: ArrayList()) {
            val tag = iButton.tag as? BatchBrandItemModel.BrandType
            tag?.let {
                // Only the button whose type matches the current `subType` changes, e.g. count 10
                // with 3 selected becomes 7. Under select-all it becomes 0, and any negative
                // result is clamped to 0.
                if (brandSubType == it.subType) {
                    it.count = it.count - if (opCount == -1) it.count else opCount
                    it.count = if (it.count < 0) 0 else it.count
                    iButton.text = "${it.title}(${it.count})"
                }
            }
        }
        // Keeps every row whose id is not selected; a null id is compared as an empty string. The
        // selection is cleared only after this filter has used it.
        val remains = adapter?.getData()?.run {
            ArrayList<BatchBrandItemModel.PdtBrandModel>().apply {
                this@run.forEach {
                    val id = it.id ?: ""
                    val checked = if (checkedIds.isEmpty()) false else checkedIds.contains(id)
                    if (!checked) {
                        add(it)
                    }
                }
            }
        }
        adapter?.clear()
        adapter?.addAll(remains)
        val empty = adapter?.getData()?.isEmpty() ?: false
        if (empty) {
            showEmptyView()
        }
        CheckBrandStatusManager.getInstance().checkedIds.clear()
        allCB.isChecked = false

        // A delete posts the current status, a shelf change posts 0, and other codes post nothing.
        when (operType) {
            4 -> {//删除
                EventBus.getDefault().post(ButtonTypeHolder(status))
            }
            1, 2 -> {//下架,上架
                EventBus.getDefault().post(ButtonTypeHolder(0))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The singleton selection would otherwise carry over into the next view of this fragment.
        CheckBrandStatusManager.getInstance().checkedIds.clear()
        brandTypeModule.buttons?.clear()
        brandTypeModule.buttons = null
        EventBus.getDefault().unregister(this)
    }

    companion object
}
