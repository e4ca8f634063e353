/*
 * Keeps its own copy of the marketing blocks and shows each block through the holder that
 * BrandMarketingFactory picks. getItemViewType and onCreateViewHolder share the factory's
 * numbering, so a type returned by one always selects the matching holder in the other.
 * onBindViewHolder hands each block's marketing model and position to the holder.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;

import java.util.ArrayList;
import java.util.List;

/**
 * The marketing blocks of the home list, each shown by the holder of its type.
 */
public class BrandMarketingAdapter extends RecyclerView.Adapter<BrandMarketingFactory.ViewHolder> {
    private final Context context;
    /**
     * The list is the adapter's own, so later changes to a caller's list do not show until clear
     * or addAll.
     */
    private final List<BaseMarketing> items = new ArrayList<>();
    /** The countdowns of the page, which the host pauses and resumes with the tab. */
    public List<CountdownController> controllers;

    public BrandMarketingAdapter(Context context, List<BaseMarketing> items) {
        this.context = context;
        // A null list leaves the adapter empty, with no failure.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<BaseMarketing> list) {
        if (list != null) {
            items.addAll(list);
        }
        // The whole list is redrawn even when nothing was added.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return BrandMarketingFactory.getViewType(items.get(position));
    }

    @Override
    public BrandMarketingFactory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BrandMarketingFactory.create(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BrandMarketingFactory.ViewHolder holder, int position) {
        // The holder's type parameter is not known here, hence the unchecked call.
        holder.bind(items.get(position).getMarketingModel(), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
