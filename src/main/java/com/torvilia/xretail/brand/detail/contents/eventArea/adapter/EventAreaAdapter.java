/*
 * Feeds a list of event-area items into a paged RecyclerView adapter. It builds one
 * EventAreaItemViewHolder for every view type and hands the item at each bound position to that
 * holder's bind method.
 */
package com.torvilia.xretail.brand.detail.contents.eventArea.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.detail.contents.eventArea.viewholder.EventAreaItemViewHolder;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import java.util.List;

public class EventAreaAdapter extends PageRecyclerViewAdapter<BrandDetailBean.EventAreaItem> {

    public EventAreaAdapter(Context context, List<BrandDetailBean.EventAreaItem> list) {
        super(context, list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return EventAreaItemViewHolder.create(mContext, parent);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not an EventAreaItemViewHolder is skipped, so the cast below cannot
        // fail.
        if (!(holder instanceof EventAreaItemViewHolder)) {
            return;
        }
        ((EventAreaItemViewHolder) holder).bind(getItem(position));
    }
}
