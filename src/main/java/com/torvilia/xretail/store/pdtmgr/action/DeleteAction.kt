/*
 * When the operation succeeds, this removes the goods row at the given position and posts a DELETE
 * status event on the default EventBus.
 */
package com.torvilia.xretail.store.pdtmgr.action

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter
import com.torvilia.xretail.store.pdtmgr.event.StatusHolder
import de.greenrobot.event.EventBus

class DeleteAction (presenter: PdtMgrPresenter, adapter: PdtMangerAdapter) : BaseAction(presenter, adapter) {
    /**
     * delete商品
     */
    class DeleteTask(private val deleteAction: DeleteAction, private val position: Int): PdtMgrPresenter.Callback() {
        override fun onOperationSuccess() {
            deleteAction.adapter?.apply {
                items.removeAt(position)
                notifyItemRemoved(position)
                // itemCount is already the reduced size, so this rebinds every row that moved up.
                // With 5 rows and position 1, it refreshes 3 rows starting at index 1.
                notifyItemRangeChanged(position, itemCount  - position)
            }
            // Posted even when the adapter is null and no row was removed.
            EventBus.getDefault().post(StatusHolder().apply { status = PdtMgrOptStatus.DELETE })
        }
    }
}
