/*
 * Process-wide singleton holding a mutable list of checked string ids, created lazily once under
 * synchronization and also returned by getInstance.
 */
package com.torvilia.xretail.store.batchmanage.presenter

import kotlin.LazyThreadSafetyMode

class CheckBrandStatusManager {

    companion object {
        val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CheckBrandStatusManager() }

        fun getInstance(): CheckBrandStatusManager = INSTANCE
    }

    val checkedIds = ArrayList<String>()

    fun addCheckedId(id: String) {
        checkedIds.add(id)
    }

}
