/*
 * Shows a list of Ads as icon tiles in a RecyclerView that uses a single view type. Each tile is
 * inflated from member_recycler_item_tools_item into an IconViewHolder. Binding loads the ad
 * image, hides the badge, sets the title and attaches a click listener built from the holder and
 * the ad.
 */
package com.torvilia.xretail.member.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.home.viewholder.IconViewHolder;
import com.torvilia.xretail.member.home.viewholder.IconViewHolder$1;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Description: 图标部件的adapter
 */
public class IconAdapter extends BaseRecyclerViewAdapter<Ads> {

    public IconAdapter(Context context, List<Ads> list) {
        super(context, list);
    }

    @Override
    public final int getBasicItemType(int position) {
        // Every position reports type 0, so onCreateBasicItemViewHolder never uses the viewType it
        // is passed.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateBasicItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.member_recycler_item_tools_item, parent, false);
        return new IconViewHolder(view);
    }

    @Override
    public final void onBindBasicItemView(RecyclerView.ViewHolder holder, int position) {
        // Guards the cast below, so a holder of any other class is left unbound.
        if (!(holder instanceof IconViewHolder)) {
            return;
        }
        IconViewHolder iconHolder = (IconViewHolder) holder;
        Ads ads = mData.get(position);
        ImageLoader.with(iconHolder.itemView.getContext()).load(ads.img).into(iconHolder.imgToolsItemIcon);
        // The badge is hidden on every bind, so this adapter never shows it, not even on a
        // recycled holder.
        iconHolder.imgToolsItemBandage.setVisibility(View.GONE);
        iconHolder.tvToolsItemTitle.setText(ads.title);
        iconHolder.llToolsItem.setOnClickListener(new IconViewHolder$1(iconHolder, ads));
    }

    @Override
    public final int getBasicItemCount() {
        return getData().size();
    }


}
