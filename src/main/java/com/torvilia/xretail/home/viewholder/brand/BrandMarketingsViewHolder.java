/*
 * Row holder for a marketing block that shows the MarketingsModle's list in a nested vertical
 * RecyclerView over an optional background color. The constructor builds one BrandMarketingAdapter
 * per holder and gives it the CountdownController list passed in by the caller; each bind then
 * refills that adapter.
 */
package com.torvilia.xretail.home.viewholder.brand;

import com.torvilia.xretail.home.R;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvilia.xretail.home.adapter.TabAdapter;
import com.torvilia.xretail.home.model.maininfo.BaseMainModle;
import com.torvilia.xretail.home.model.maininfo.MarketingsModle;
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.BrandMarketingAdapter;
import com.torvilia.xretail.home.viewholder.brand.brandmarketings.CountdownController;
import com.torvilia.xretail.sdk.style.HomeStyleManager;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class BrandMarketingsViewHolder extends BrandViewHolderFactory.ViewHolder {
    private BrandMarketingAdapter adapter;
    @BindView(R.id.fl_marketings)
    FrameLayout flMarketings;
    @BindView(R.id.rv_main_marketings)
    RecyclerView rvMainMarketings;

    public BrandMarketingsViewHolder(View itemView, PublishSubject<TabAdapter.TabItemEvent<MarketingsModle>> tabSubject, List<CountdownController> list) {
        super(itemView, tabSubject);
        adapter = new BrandMarketingAdapter(context, null);
        adapter.controllers = list;
        rvMainMarketings.setAdapter(adapter);
        // Nested scrolling is turned off so the inner list does not scroll on its own inside the
        // outer list.
        rvMainMarketings.setLayoutManager(new LinearLayoutManager(context));
        rvMainMarketings.setNestedScrollingEnabled(false);
    }

    @Override
    public final void bindData(BaseMainModle model, int position) {
        MarketingsModle mainMarketings = (MarketingsModle) model;
        super.bindData(mainMarketings, position);

        // The color is applied only when HomeStyleManager.isColor accepts the string; otherwise
        // the background left by an earlier bind of this recycled holder is kept.
        if (HomeStyleManager.isColor(mainMarketings.mMarketingBackgroundColor)) {
            flMarketings.setBackgroundColor(Color.parseColor(mainMarketings.mMarketingBackgroundColor));
        }

        // Clearing before adding drops rows from the previous model, since the adapter lives as
        // long as the holder.
        adapter.clear();
        adapter.addAll(mainMarketings.mList);
    }
}
