/*
 * When the operation succeeds, this turns one button of a goods item back into the sticky option
 * and redraws that row.
 */
package com.torvilia.xretail.store.pdtmgr.action

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.bean.Detail
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter

class CancelStickAction(presenter: PdtMgrPresenter, adapter: PdtMangerAdapter) : BaseAction(presenter, adapter) {

    /**
     * 将按钮改为 STICKY 并刷新该项
     */
    class CancelStickTask(private val cancelStickAction: CancelStickAction,
                          private val goods: Detail,
                          private val btnIndex: Int,
                          private val position: Int) : PdtMgrPresenter.Callback() {
        override fun onOperationSuccess() {
            // btnIndex selects the button. A null buttons or btnConfigs skips the relabel, but an
            // index outside the list makes get throw.
            val btnConfig = goods.buttons?.btnConfigs?.get(btnIndex)
            btnConfig?.let {
                btnConfig.desc = PdtMgrOptStatus.STICKY.label
                btnConfig.type = PdtMgrOptStatus.STICKY.status
            }
            // Redraws only this row, even when no button was relabelled. Nothing happens if the
            // adapter is null.
            cancelStickAction.adapter?.notifyItemChanged(position)
        }
    }
}
