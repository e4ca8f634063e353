/*
 * Delegates every ListView question to a RecommendItemProvider, and adds only a
 * notifyDataSetChanged after each data change.
 */
package com.valsaro.minebex.order.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valsaro.minebex.recommend.adapter.RecommendItemProvider;
import com.valsaro.minebex.recommend.model.RecommendData;

/**
 * A list of recommended products below a trade page; its rows come from itemProvider, which the
 * page sets before showing the list.
 */
public class RecommendListAdapter extends BaseAdapter {

    public RecommendItemProvider itemProvider;

    public RecommendListAdapter(Activity activity) {
    }

    /**
     * itemProvider must be set before setData or appendData; only getCount and getViewTypeCount
     * allow it to be null.
     */
    public void setData(RecommendData data) {
        itemProvider.setData(data);
        notifyDataSetChanged();
    }

    public void appendData(RecommendData data) {
        itemProvider.appendData(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A missing provider gives zero rows, so ListView asks nothing else until data arrives.
        return itemProvider != null ? itemProvider.getOwnCount() : 0;
    }

    @Override
    public Object getItem(int position) {
        return itemProvider.getOwnItem(position);
    }

    @Override
    public long getItemId(int position) {
        return itemProvider.getOwnItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires at least one view type, so a provider that reports zero is raised to
        // 1.
        return itemProvider != null ? Math.max(1, itemProvider.getOwnViewTypeCount()) : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return itemProvider.getOwnItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return itemProvider.getOwnView(position, convertView, parent);
    }
}
