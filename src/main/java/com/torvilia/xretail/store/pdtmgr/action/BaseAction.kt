/*
 * Shared base for actions that keeps the presenter and list adapter; both stay null when the
 * no-argument constructor is used.
 */
package com.torvilia.xretail.store.pdtmgr.action

import com.torvilia.xretail.store.pdtmgr.adapter.PdtMangerAdapter
import com.torvilia.xretail.store.pdtmgr.control.PdtMgrPresenter

abstract class BaseAction {
    var presenter: PdtMgrPresenter? = null
    var adapter: PdtMangerAdapter? = null

    constructor()

    constructor(presenter: PdtMgrPresenter, adapter: PdtMangerAdapter) : this() {
        this.presenter = presenter
        this.adapter = adapter
    }
}
