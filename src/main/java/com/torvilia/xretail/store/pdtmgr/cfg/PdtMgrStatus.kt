/*
 * Gives each item sale state a type code, which the presenter sends as the list status, plus a
 * label and tab index; UNKNOW uses -1 for both.
 */
package com.torvilia.xretail.store.pdtmgr.cfg

/**
 * 商品状态
 */
enum class PdtMgrStatus(val type: Int, val label: String, val tabIndex: Int) {
    SALING(1, "出售中", 0),// 出售中
    SALE_OUT(2, "已抢光", 1),// 已抢光
    WIDTH_DRAWN(3, "已下架", 2),// 已下架
    UNKNOW(-1, "未知",-1)// 未知状态
    ;

}
