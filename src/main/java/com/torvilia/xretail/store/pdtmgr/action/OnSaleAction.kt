/*
 * When the operation succeeds, this drops the goods row at the given position and posts an ON_SALE
 * status event on the default EventBus.
 */
package com.torvilia.xretail.store.pdtmgr.action

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter
import com.torvilia.xretail.store.pdtmgr.event.StatusHolder
import de.greenrobot.event.EventBus

class OnSaleAction(presenter: PdtMgrPresenter, adapter: PdtMangerAdapter) : BaseAction(presenter, adapter) {
    /**
     * 上架商品
     */
    class OnSaleTask(private val onSaleAction: OnSaleAction, private val position: Int) : PdtMgrPresenter.Callback() {
        override fun onOperationSuccess() {
            onSaleAction.adapter?.apply {
                items.removeAt(position)
                notifyItemRemoved(position)
                // itemCount already excludes the removed row. For example, 4 rows with position 2
                // leave 3 rows, so 1 row is rebound from index 2.
                notifyItemRangeChanged(position, itemCount  - position)
            }

            // The event is sent whether or not an adapter was present.
            EventBus.getDefault().post(StatusHolder().apply { status = PdtMgrOptStatus.ON_SALE })
        }
    }
}
