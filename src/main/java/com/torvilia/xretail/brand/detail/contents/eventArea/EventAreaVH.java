/*
 * Builds and fills the brand event block of a product detail page. create inflates the layout, and
 * the constructor caches its views and sets up a horizontal list with an empty adapter.
 * bindContent reads the event area from detailBean, held by the base class, rather than from its
 * argument; it hides the block when that area is null, and otherwise sets the logo, texts and tap
 * targets and replaces the list's items.
 */
package com.torvilia.xretail.brand.detail.contents.eventArea;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent;
import com.torvilia.xretail.brand.detail.contents.eventArea.adapter.EventAreaAdapter;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;

import java.util.ArrayList;

/**
 * Brand event block of the product detail page: the brand, its discount and a row of its other
 * items. A tap on the header opens the event.
 */
public class EventAreaVH extends BaseBrandDetailProductContent {

    private final ImageView brandLogo;
    private final TextView brandName;
    private final TextView title;
    private final TextView discount;
    private final TextView watchMore;
    private final EventAreaAdapter adapter;

    public static EventAreaVH create(Context context, ViewGroup parent) {
        // Inflated without attaching; the caller's parent adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_event_area, parent, false);
        return new EventAreaVH(context, view);
    }

    private EventAreaVH(Context context, View itemView) {
        super(context, itemView);
        brandLogo = itemView.findViewById(R.id.img_event_area_logo);
        brandName = itemView.findViewById(R.id.tv_event_area_brand_name);
        title = itemView.findViewById(R.id.tv_event_area_title);
        discount = itemView.findViewById(R.id.tv_event_area_discount);
        watchMore = itemView.findViewById(R.id.tv_event_area_more);
        RecyclerView list = itemView.findViewById(R.id.rv_event_area_items);
        // Horizontal and not reversed, so the recommended items scroll sideways from the start
        // edge.
        list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new EventAreaAdapter(context, new ArrayList<BrandDetailBean.EventAreaItem>());
        list.setAdapter(adapter);
    }

    @Override
    protected void bindContent(BrandDetailWrappedBean bean) {
        final BrandDetailBean.EventArea area = detailBean.mEventArea;
        if (area == null) {
            contentView.setVisibility(View.GONE);
            return;
        }
        ImageLoader.with(context).load(area.brandLogo).into(brandLogo);
        ViewHelper.setText(brandName, area.brandName, View.GONE);
        ViewHelper.setText(title, area.title, View.GONE);
        ViewHelper.setText(discount, area.discount, View.GONE);
        ViewHelper.setText(watchMore, area.watchMore, View.GONE);
        // One listener serves both the logo and the more text; it captures this bind's area, so a
        // rebind points both at the new target.
        View.OnClickListener open = v -> UrlRouter.openWithoutParams(area.target, context);
        brandLogo.setOnClickListener(open);
        watchMore.setOnClickListener(open);
        // Clearing before adding replaces the items of an earlier bind; a null recommends list
        // leaves the row empty.
        adapter.clear();
        if (area.recommends != null) {
            adapter.addAll(area.recommends);
        }
        // One full refresh after the swap, since the old and new lists are not compared.
        adapter.notifyDataSetChanged();
    }
}
