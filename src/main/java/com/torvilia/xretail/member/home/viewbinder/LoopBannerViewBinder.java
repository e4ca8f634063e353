/*
 * Shows an auto-scrolling banner row filled from AdManager ad slot 2. The row is visible with
 * wrap-content height only while that slot has ads, and it is hidden and sized to zero otherwise.
 * The binder keeps the last holder it created, and onRelease, onVisibilityChanged and
 * onSelectionChanged switch that holder's LoopHolder autoScroll flag on or off.
 */
package com.torvilia.xretail.member.home.viewbinder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.util.AdManager;
import com.torvilia.xretail.sdk.model.LoopModel;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder;

import java.util.ArrayList;
import java.util.List;

public final class LoopBannerViewBinder extends BaseViewBinder {
    private Context context;
    /**
     * Only the most recently created holder is kept here, and the three lifecycle callbacks act on
     * that one alone.
     */
    private ViewHolder viewHolder;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LoopHolder loopHolder;

        public ViewHolder(View view) {
            super(view);
            // The banner widget is created and attached inside the row's fl_banner_container, then
            // given a fixed height.
            this.loopHolder = LoopHolder.createAttached(view.getContext(), (ViewGroup) view.findViewById(R.id.fl_banner_container));
            this.loopHolder.setHeight(90);
        }
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    @NonNull
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        this.context = viewGroup.getContext();
        this.viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.member_recycler_item_banner, viewGroup, false));
        return this.viewHolder;
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object obj) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Slot 2 is the banner slot, and every check in this method reads it from AdManager.
        boolean hasBanner = AdManager.INSTANCE.getAds(2) != null;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (hasBanner) {
            holder.itemView.setVisibility(View.VISIBLE);
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
        } else {
            holder.itemView.setVisibility(View.GONE);
            // Besides GONE, the params are set to 0 x 0 so the hidden row takes no space in the
            // list.
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        // The params are set again so the changed width and height take effect.
        holder.itemView.setLayoutParams(layoutParams);
        if (AdManager.INSTANCE.getAds(2) != null) {
            List arrayList = new ArrayList();
            if (AdManager.INSTANCE.getAds(2) != null) {
                arrayList = AdManager.INSTANCE.getAds(2);
            }
            // The banner receives the slot's ads wrapped in a LoopModel with a null second
            // argument, together with the slot number 2.
            holder.loopHolder.bindData(new LoopModel(arrayList, null), 2);
        }
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    public void onRelease() {
        super.onRelease();
        ViewHolder holder = this.viewHolder;
        if (holder != null) {
            holder.loopHolder.autoScroll = false;
        }
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            ViewHolder holder = this.viewHolder;
            if (holder != null) {
                holder.loopHolder.autoScroll = true;
            }
        }
    }

    @Override // com.torvilia.xretail.member.home.viewbinder.BaseViewBinder
    public void onSelectionChanged(boolean selected) {
        super.onSelectionChanged(selected);
        ViewHolder holder = this.viewHolder;
        if (holder != null) {
            if (selected) {
                holder.loopHolder.autoScroll = false;
                return;
            }
            holder.loopHolder.autoScroll = true;
        }
    }
}
