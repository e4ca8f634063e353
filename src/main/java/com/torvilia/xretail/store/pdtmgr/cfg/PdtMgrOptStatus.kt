/*
 * Pairs each item action, such as listing, delisting, pinning or repricing, with a display label
 * and an integer code; UNKNOWN uses -1.
 */
package com.torvilia.xretail.store.pdtmgr.cfg

/**
 * 操作类型状态
 */
enum class PdtMgrOptStatus(val label: String, val status: Int) {
    UNKNOWN("未知", -1),// 未知的状态
    ON_SALE("上架", 1),
    TAKE_OFF("下架", 2),
    STICKY("置顶", 3),
    CANCEL_STICK("取消置顶", 4),
    UPDATE_PRICE("改价", 5),
    DELETE("删除", 6),
    FORWARD("转发", 7),
    EDIT("编辑", 8),
    SET_COMMISSION("设置折扣", 10),
    INVITATION_PROMOTE("邀请推广", 11)
    ;
}
