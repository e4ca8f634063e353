/*
 * When the operation succeeds, this removes the goods row at the given position and posts a
 * TAKE_OFF status event on the default EventBus.
 */
package com.torvilia.xretail.store.pdtmgr.action

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter
import com.torvilia.xretail.store.pdtmgr.event.StatusHolder
import de.greenrobot.event.EventBus

class TakeOffAction(presenter: PdtMgrPresenter, adapter: PdtMangerAdapter) : BaseAction(presenter, adapter) {
    /**
     * 下架商品
     */
    class TakeOffTask(private val takeOffAction: TakeOffAction, private val position: Int): PdtMgrPresenter.Callback() {
        override fun onOperationSuccess() {
            takeOffAction.adapter?.apply {
                items.removeAt(position)
                notifyItemRemoved(position)
                // Counts from the new, smaller size. For example, 6 rows with position 0 leave 5,
                // and all 5 are rebound so their positions update.
                notifyItemRangeChanged(position, itemCount - position)
            }

            // Posted even when the adapter is null.
            EventBus.getDefault().post(StatusHolder().apply { status = PdtMgrOptStatus.TAKE_OFF })
        }
    }
}
