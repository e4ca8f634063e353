/*
 * Groups marketing blocks into one feed row of the marketing type, with a background color string
 * that has a fixed default. mList starts as an empty mutable list, so callers can add to it
 * without a null check.
 */
package com.torvilia.xretail.home.model.maininfo;

import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;

import java.util.ArrayList;
import java.util.List;

/**
 * 营销模块的汇总
 */

public class MarketingsModle extends BaseMainModle {
    public String mMarketingBackgroundColor = "#f2f4f6";

    public MarketingsModle(){
        viewType = VIEW_TYPE_MARKETING;
    }

    public List<BaseMarketing> mList = new ArrayList<>();
}
