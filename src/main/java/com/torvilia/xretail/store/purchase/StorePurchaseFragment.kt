/*
 * Lists the items of an event and lets the user select up to 20 of them, then opens the store tool
 * with the selected ids. onViewCreated reads eventId and builds StorePurchasePresenter, whose init
 * calls setPresenter, which starts the load; the presenter then drives showLoading, showItems,
 * setTitle and hideLoading. Selection lives in two places that must agree: each item's selected
 * flag and selectedPositions. EventBus events change it on the main thread: LabelCount toggles one
 * row, PurchaseConstants selects or clears in bulk, and SkuInfoEvent reloads.
 */
package com.torvilia.xretail.store.purchase

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.event.SkuInfoEvent
import com.torvilia.xretail.sdk.utils.AnalyticsTracker
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.purchase.model2.LabelCount
import com.torvilia.xretail.store.purchase.model2.PurchaseConstants
import com.torvilia.xretail.store.purchase.model.StorePurchaseItem
import com.torvilia.xretail.store.purchase.viewbinder.StorePurchaseFragmentViewBinder
import com.dovar.dtoast.ToastUtil
import com.valsaro.minebex.fragment.BaseFragment
import com.valsaro.minebex.views.EmptyView
import com.valsaro.minebex.views.loading.LoadingView

import de.greenrobot.event.EventBus

class StorePurchaseFragment: BaseFragment(), StorePurchaseContract.View2{

    companion object {
        /**
         * Each pair becomes a string argument keyed by its first value; a repeated key keeps the
         * last value.
         */
        fun newInstance(list: List<Pair<String, String?>>): StorePurchaseFragment {
            val fragment = StorePurchaseFragment()
            val bundle = Bundle()
            list.forEach {
                bundle.putString(it.first, it.second)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var presenter: StorePurchaseContract.Presenter? = null

    @BindView(R.id.store_purchase_empty)
    lateinit var emptyView: EmptyView

    @BindView(R.id.store_purchase_loading)
    lateinit var loadingView: LoadingView

    @BindView(R.id.btn_purchase)
    lateinit var btnPurchase: TextView

    private var viewBinder: StorePurchaseFragmentViewBinder? = null

    /**
     * Indexes into items whose selected flag is set; a LinkedHashSet, so ids come out in the order
     * they were selected.
     */
    private val selectedPositions = mutableSetOf<Int>()

    private var items: List<StorePurchaseItem>? = null

    private var eventId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mFragmentView = inflater.inflate(R.layout.store_purchase_fragment, container, false)

        ButterKnife.bind(this, mFragmentView)

        viewBinder = StorePurchaseFragmentViewBinder(mFragmentView.findViewById(R.id.store_purchase_fragment_all_choose), this)

        EventBus.getDefault().register(this)

        return mFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        eventId = HBRouter.getString(arguments, "eventId")

        // Joins the iid of each selected position with commas and drops the trailing comma, e.g.
        // iids "a" and "c" give "a,c"; with no selection, null is passed.
        btnPurchase.setOnClickListener {
            val bundle = Bundle()
            val ids = StringBuilder()
            for (position in selectedPositions) {
                items?.get(position)?.iid?.let {
                    ids.append(it + ",")
                }
            }
            AnalyticsTracker.trackEventClick("ename",
                    "批量上架页_底部按钮_上架到店铺",
                    "event_id",
                    eventId,
                    "ids",
                    if(ids.isNotEmpty()) ids?.substring(0, ids.length - 1) else null
            )
            UrlRouter.openStoreTool(true, false,
                    if(ids.isNotEmpty()) ids?.substring(0, ids.length - 1) else null, null,
                    eventId, activity)


        }


        // Constructing the presenter is enough: its init calls setPresenter, which triggers the
        // first load.
        StorePurchasePresenter(this)
    }

    /**
     * Yields null when the host is not a StorePurchaseActivity.
     */
    override fun setTitle(title: String): Unit? {
        return (activity as? StorePurchaseActivity)?.let {
            ViewHelper.setText(it.title, title)
        }
    }

    override fun showLoading() {
        ViewHelper.setVisible(emptyView, false)
        ViewHelper.setVisible(loadingView, true)
    }

    /**
     * A new list clears the selection, because old positions would index into the new items.
     */
    override fun showItems(items: List<StorePurchaseItem>) {
        this.items = items
        // 重置状态
        selectedPositions.clear()
        viewBinder?.run {
            adapter.clearData()
            adapter.appendData(items)
        }
        viewBinder?.updateSelectedCount(0)
        btnPurchase.isEnabled = false

    }

    override fun hideLoading() {
        ViewHelper.setVisible(emptyView, false)
        ViewHelper.setVisible(loadingView, false)
    }

    /**
     * Loading starts here, so with a null eventId no request is sent.
     */
    override fun setPresenter(presenter: StorePurchaseContract.Presenter) {
        this.presenter = presenter
        eventId?.let {
            presenter.loadItems(it)
        }
    }

    /**
     * event.count is used as an index into items. The cap blocks only the selection of an
     * unselected item: with 20 selected, tapping unselected item 25 shows the toast and changes
     * nothing, while deselecting still works. After the toggle, set membership follows the item's
     * new flag.
     */
    fun onEventMainThread(event: LabelCount) {
        ": ".plus(event.label).plus("  ").plus(event.count)
        // at most 20 items can be selected at a time
        if(items?.get(event.count)?.selected == false && selectedPositions.size >= 20) {
            ToastUtil.showToast("单次最多只能选20个商品")
            return
        }
        items?.get(event.count)?.revertSelected()
        if(items?.get(event.count)?.selected == false) {
            selectedPositions.remove(event.count)
        } else {
            selectedPositions.add(event.count)
        }
        viewBinder?.run {
            // Only the toggled row is redrawn, with a payload instead of a full rebind.
            adapter.notifyItemChanged(event.count, adapter.getPayload(event.count))
        }

        viewBinder?.updateSelectedCount(selectedPositions.size)
        btnPurchase.isEnabled = selectedPositions.size > 0
    }

    /**
     * Acts as a toggle: any selection clears everything, otherwise unselected "canBuy" items are
     * selected in list order. With 30 such items, positions 0 to 19 are selected.
     */
    fun onEventMainThread(event: PurchaseConstants) {
        if(selectedPositions.isNotEmpty()) {
            for (position in selectedPositions) {
                items?.get(position)?.revertSelected()
            }
            selectedPositions.clear()
        } else {
            run loop@{
                items?.forEachIndexed { i, item ->
                    if(!item.selected && item.itemType == "canBuy") {
                        item.revertSelected()
                        selectedPositions.add(i)
                    }
                    // Checked after each item; the labelled return leaves the whole forEachIndexed
                    // once the cap is hit.
                    if(selectedPositions.size >= 20) return@loop
                }
            }
        }

        // Many rows may change at once, so the whole list is refreshed.
        viewBinder?.adapter?.notifyDataSetChanged()
        viewBinder?.updateSelectedCount(selectedPositions.size)
        btnPurchase.isEnabled = selectedPositions.size > 0
    }

    /**
     * Reloads the list; showItems then resets the selection.
     */
    fun onEventMainThread(event: SkuInfoEvent) {
        eventId?.let {
            presenter?.loadItems(it)
        }
    }

    override fun onDestroyView() {
        // Pairs the registration in onCreateView so the bus stops delivering events to a fragment
        // without views.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()

    }
}
