/*
 * Holds a PdtMgrOptStatus that must be assigned before its first read.
 */
package com.torvilia.xretail.store.pdtmgr.event

import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus

class StatusHolder {
    lateinit var status: PdtMgrOptStatus
}
