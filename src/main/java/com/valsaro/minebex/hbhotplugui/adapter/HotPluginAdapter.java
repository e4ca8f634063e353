package com.valsaro.minebex.hbhotplugui.adapter;

import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

import java.util.List;

/**
 * The hot-plug list adapter as the pay-again and pay-error pages use it; setCells is setData.
 */
public class HotPluginAdapter extends HotPlugAdapter {

    public HotPluginAdapter(HotPlugManager manager, List<ItemCell> cells) {
        super(manager, cells);
    }

    public void setCells(List<ItemCell> cells) {
        setData(cells);
    }
}
