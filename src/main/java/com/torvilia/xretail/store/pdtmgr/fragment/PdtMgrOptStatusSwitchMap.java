/*
 * Maps PdtMgrOptStatus ordinals to case numbers: TAKE_OFF to 1, ON_SALE to 2, and any other
 * constant to 0, the array's default. Sizing the array by values().length keeps every ordinal in
 * range.
 */
package com.torvilia.xretail.store.pdtmgr.fragment;

import com.torvilia.xretail.store.pdtmgr.cfg.PdtMgrOptStatus;

import kotlin.Metadata;

/**
 * PdtMgrOptStatus 在 switch 中使用的序号映射
 */
@Metadata
public final class PdtMgrOptStatusSwitchMap {

    public static final int[] $SwitchMap$com$torvilia$xretail$store$pdtmgr$cfg$PdtMgrOptStatus = new int[PdtMgrOptStatus.values().length];

    static {
        $SwitchMap$com$torvilia$xretail$store$pdtmgr$cfg$PdtMgrOptStatus[PdtMgrOptStatus.TAKE_OFF.ordinal()] = 1;
        $SwitchMap$com$torvilia$xretail$store$pdtmgr$cfg$PdtMgrOptStatus[PdtMgrOptStatus.ON_SALE.ordinal()] = 2;
    }

}
