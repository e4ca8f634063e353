/*
 * When the operation succeeds, this turns one button of a goods item into the cancel-sticky option
 * and redraws that row.
 */
package com.torvilia.xretail.store.pdtmgr.action

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.bean.Detail
import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter

class StickAction(presenter: PdtMgrPresenter, adapter: PdtMangerAdapter) : BaseAction(presenter, adapter) {
    /**
     * 将按钮改为 CANCEL_STICK 并刷新该项
     */
    class StickTask(private val stickAction: StickAction,
                    private val goods: Detail,
                    private val index: Int,
                    private val position: Int) : PdtMgrPresenter.Callback() {
        override fun onOperationSuccess() {
            // index selects the button. Null buttons or btnConfigs skip the change, and an
            // out-of-range index makes get throw.
            val btnConfig = goods.buttons?.btnConfigs?.get(index)
            btnConfig?.let {
                btnConfig.desc = PdtMgrOptStatus.CANCEL_STICK.label
                btnConfig.type = PdtMgrOptStatus.CANCEL_STICK.status
            }
            // The row is redrawn even if the button was not changed. A null adapter makes this a
            // no-op.
            stickAction.adapter?.notifyItemChanged(position)
        }
    }
}
