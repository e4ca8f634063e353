/*
 * Wraps a fixed layout in a holder with no fields and no bind override, so binding any
 * BaseMarketing to it does only what the base class does. Because the constructor is private,
 * create is the only way to get one.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;

/**
 * 未知品牌大类，占位用
 */

public class BrandMarketingUnknown extends BrandMarketingFactory.ViewHolder<BaseMarketing>{
    public static BrandMarketingUnknown create(ViewGroup parent) {
        return new BrandMarketingUnknown(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_fragment_recycler_cell_brand_marketings_unknown, parent, false));
    }

    private BrandMarketingUnknown(View itemView) {
        super(itemView);
    }
}
