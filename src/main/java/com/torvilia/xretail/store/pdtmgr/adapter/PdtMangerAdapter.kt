/*
 * Paged list adapter for product-management rows, where every row is a NormalViewHolder sharing
 * one ButtonClickListener and binding marks the last row. On a button tap, the listener compares
 * the button config's type with PdtMgrOptStatus values in order. It then either asks
 * PdtMgrPresenter to run an operation on the row's detail, passing a task built from an action
 * object and the row position, or opens a route through UrlRouter. Most branches also tag the
 * tapped view with the detail's neZha value through ViewTagBinder.
 */
package com.torvilia.xretail.store.pdtmgr.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minebex.android.hbrouter.HBRouter
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.utils.ViewTagBinder
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.pdtmgr.action.CancelStickAction
import com.torvilia.xretail.store.pdtmgr.action.DeleteAction
import com.torvilia.xretail.store.pdtmgr.action.ExportAction
import com.torvilia.xretail.store.pdtmgr.action.ModifyAction
import com.torvilia.xretail.store.pdtmgr.action.OnSaleAction
import com.torvilia.xretail.store.pdtmgr.action.PreviewAction
import com.torvilia.xretail.store.pdtmgr.action.PublishAction
import com.torvilia.xretail.store.pdtmgr.action.StickAction
import com.torvilia.xretail.store.pdtmgr.action.TakeOffAction
import com.torvilia.xretail.store.pdtmgr.action.ViewAction
import com.torvilia.xretail.store.pdtmgr.bean.BtnConfig
import com.torvilia.xretail.store.pdtmgr.bean.PdtMangerItem
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter
import com.torvilia.xretail.store.pdtmgr.holder.NormalViewHolder
import com.torvilia.xretail.store.pdtmgr.view.PdtMgrItemButtonContainerLayout
import com.valsaro.minebex.bizview.holder.BaseBizHolder
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter

class PdtMangerAdapter(
    private val context: Context?,
    mList: MutableList<PdtMangerItem>,
    private val presenter: PdtMgrPresenter
) : PageRecyclerViewAdapter<PdtMangerItem>(context, mList) {

    companion object {
        /**
         * Shared by all adapter instances; only the type string "detail" is mapped, to view type
         * 0.
         */
        private val viewTypes: MutableMap<String, Int> = mutableMapOf()

        init {
            viewTypes["detail"] = 0
        }

    }

    /**
     * One listener serves every holder; each click passes in the row position and item, so it
     * keeps no per-row state.
     */
    private val clickListener = ButtonClickListener(this, presenter)

    /**
     * viewType is ignored: every row inflates the same item layout whatever getDataItemType
     * returns.
     */
    override fun onCreateContentViewHolder(group: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        return NormalViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.store_pdtmgr_item, group, false)
        ).apply {
            btnClickListener = clickListener
        }
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is BaseBizHolder<*>) {
            val item = getItem(position)
            // Recomputed on each bind because the last position moves as rows are added or
            // removed; with an itemCount of 5, only position 4 gets true.
            item.isLast = position == itemCount - 1
            (holder as BaseBizHolder<in PdtMangerItem>).bind(item, position)
        }
    }

    override fun getDataItemType(position: Int): Int {
        // Type "detail" gives 0; any other or null type gives 1, though both still get the same
        // holder.
        return viewTypes[getItem(position).type] ?: 1
    }


    /**
     * Nested rather than inner, so it reaches the adapter only through the passed reference, using
     * adapter.mContext to build the actions.
     */
    class ButtonClickListener(
        private val adapter: PdtMangerAdapter,
        private val presenter: PdtMgrPresenter
    ) : PdtMgrItemButtonContainerLayout.OnButtonClickListener {

        /**
         * Branches are tested top to bottom and only the first match runs; a type that matches
         * none of them does nothing.
         */
        override fun onButtonClick(btnCfg: BtnConfig, btn: View, position: Int, buttonIndex: Int, item: PdtMangerItem) {
            val type = btnCfg.type
            when {
                type != null && type == PdtMgrOptStatus.STICKY.status -> {
                    StickAction(presenter, adapter).apply {
                        item.detail?.run {
                            // The presenter gets the item id and button type as strings plus a
                            // task holding this action, the detail, the button index and the row
                            // position; a null detail skips both this call and the view tag.
                            this@apply.presenter?.doOperation(iid.toString(), type.toString(), StickAction.StickTask(this@apply, this, buttonIndex, position))
                            ViewTagBinder.bindView(btn, "", neZha)
                        }
                    }
                }
                type == PdtMgrOptStatus.CANCEL_STICK.status -> {
                    CancelStickAction(presenter, adapter).apply {
                        item.detail?.run {
                            this@apply.presenter?.doOperation(iid.toString(), type.toString(), CancelStickAction.CancelStickTask(this@apply, this, buttonIndex, position))
                            ViewTagBinder.bindView(btn, "", neZha)
                        }
                    }
                }
                type == PdtMgrOptStatus.ON_SALE.status -> {
                    OnSaleAction(presenter, adapter).apply {
                        item.detail?.run {
                            this@apply.presenter?.doOperation(iid.toString(), type.toString(), OnSaleAction.OnSaleTask(this@apply, position))
                            ViewTagBinder.bindView(btn, "", neZha)
                        }
                    }
                }
                type == PdtMgrOptStatus.TAKE_OFF.status -> {
                    TakeOffAction(presenter, adapter).apply {
                        item.detail?.run {
                            // Unlike the other presenter branches, a null iid or type becomes an
                            // empty string here rather than the text "null".
                            this@apply.presenter?.doOperation(iid ?: "", btnCfg.type?.toString() ?: "", TakeOffAction.TakeOffTask(this@apply, position))
                            ViewTagBinder.bindView(btn, "", neZha)
                        }
                    }
                }
                // The let only compares type with DELETE's status, just like the plain checks
                // around it.
                PdtMgrOptStatus.DELETE.let { type == it.status } -> {
                    DeleteAction(presenter, adapter).apply {
                        item.detail?.run {
                            this@apply.presenter?.doOperation(iid.toString(), type.toString(), DeleteAction.DeleteTask(this@apply, position))
                            ViewTagBinder.bindView(btn, "", neZha)
                        }
                    }
                }
                // No presenter call here: the store tool opens for the item id, with the context
                // taken from the new ExportAction inside apply.
                type == PdtMgrOptStatus.UPDATE_PRICE.status -> {
                    ExportAction(adapter.mContext).apply {
                        item.detail?.run {
                            UrlRouter.openStoreTool(false, true, iid.toString(), null, null, context)
                            ViewTagBinder.bindView(btn, "", neZha)
                        }
                    }
                }
                // Opens btnCfg.target as a route; the tag is still bound when detail is null, with
                // a null value.
                type == PdtMgrOptStatus.FORWARD.status -> {
                    ModifyAction(adapter.mContext).apply {
                        val detail = item.detail
                        UrlRouter.openWithoutParams(btnCfg.target, context)
                        ViewTagBinder.bindView(btn, "", detail?.neZha)
                    }
                }
                // The iid is appended directly to the publish path, so iid 42 gives a route ending
                // in publish42; without an iid the bare publish route opens, and no view tag is
                // bound.
                PdtMgrOptStatus.EDIT.let { type == it.status } -> {
                    PublishAction(adapter.mContext).apply {
                        val detail = item.detail
                        UrlRouter.openWithoutParams(HBRouter.URL_SCHEME + "://xr/store/self_product/publish"
                                + (if (detail?.iid != null) "" + detail.iid else ""), context)
                    }
                }
                else -> {
                    // Both remaining statuses open btnCfg.target; any other type falls through
                    // with no effect.
                    if (PdtMgrOptStatus.SET_COMMISSION.status == type) {
                        ViewAction(adapter.mContext).apply {
                            UrlRouter.openWithoutParams(btnCfg.target, context)
                        }
                    } else if (PdtMgrOptStatus.INVITATION_PROMOTE.status == type) {
                        PreviewAction(adapter.mContext).apply {
                            UrlRouter.openWithoutParams(btnCfg.target, context)
                        }
                    }
                }
            }
        }

    }
}
