/*
 * Feeds MaterialPublishGoodsModel items held by the paged base adapter into grid cells. Each
 * created cell is a MaterialSelectItemViewHolder bound to the model at its position.
 */
package com.torvilia.xretail.brand.material.publish.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.publish.viewholder.MaterialSelectItemViewHolder;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import java.util.List;

public class MaterialSelectItemAdapter extends PageRecyclerViewAdapter<MaterialPublishGoodsModel> {
    public MaterialSelectItemAdapter(Context context, List<MaterialPublishGoodsModel> goodsList) {
        super(context, goodsList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return MaterialSelectItemViewHolder.create(parent);
    }

    @Override
    public final void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        // Any other holder type is skipped instead of being cast, so a mismatched holder cannot
        // throw here.
        if (!(holder instanceof MaterialSelectItemViewHolder)) {
            return;
        }
        MaterialSelectItemViewHolder vh = (MaterialSelectItemViewHolder) holder;
        vh.bind(getItem(position));
    }
}
