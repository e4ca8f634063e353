/*
 * Lazily created singleton whose checkedIds list is what BatchManagePresenter reads to pick the
 * items an operation applies to.
 */
package com.torvilia.xretail.store.batchmanage.presenter

import kotlin.LazyThreadSafetyMode

class CheckStatusManager {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CheckStatusManager() }

        fun getInstance(): CheckStatusManager = INSTANCE
    }

    val checkedIds = ArrayList<String>()

    fun addCheckedId(id: String) {
        checkedIds.add(id)
    }

}
