/*
 * Shows a product's recommended items in a two-column grid inside the detail page. create()
 * inflates the area, and the constructor wires one RecommendAdapter into the inner list. Each
 * bindContent call then copies the recommendations from the inherited detailBean into that adapter
 * and refreshes it, hiding the area when there is nothing to show. Item view types, holders and
 * binding all come from BizAdapterHelper, so this class only owns the item list.
 */
package com.torvilia.xretail.brand.detail.contents.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.adapter.BizAdapterHelper;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommendation block of the product detail page: similar items, two a row, as biz product cards.
 */
public class RecommendAreaVH extends BaseBrandDetailProductContent {

    /**
     * One adapter for the holder's whole life; bindContent swaps its items instead of creating a
     * new adapter.
     */
    private final RecommendAdapter adapter = new RecommendAdapter();

    public static RecommendAreaVH create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_recommend_area, parent, false);
        return new RecommendAreaVH(context, view);
    }

    private RecommendAreaVH(Context context, View itemView) {
        super(context, itemView);
        RecyclerView list = itemView.findViewById(R.id.brand_detail_recommend_list);
        list.setLayoutManager(new GridLayoutManager(context, 2));
        // With nested scrolling off, the inner grid runs no nested scroll of its own, so the page
        // around it does the scrolling.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    @Override
    protected void bindContent(BrandDetailWrappedBean bean) {
        // Reads the inherited detailBean, not the bean argument.
        List<BrandDetailBean.Recommend> recommends = detailBean.mRecommends;
        // Null and empty lists both hide the area; the items are still cleared below, so a reused
        // holder keeps no old cards.
        contentView.setVisibility(recommends == null || recommends.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.items.clear();
        if (recommends != null) {
            adapter.items.addAll(recommends);
        }
        adapter.notifyDataSetChanged();
    }

    private static final class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<BrandDetailBean.Recommend> items = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            // Each item picks its own view type, so the grid can mix card kinds;
            // onCreateViewHolder receives that type back.
            return BizAdapterHelper.getViewType(items.get(position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return BizAdapterHelper.createViewHolder(parent, viewType, "brand");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BizAdapterHelper.bindViewHolder(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
