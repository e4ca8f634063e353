/*
 * Recycler adapter for exchange items with a single view type. Each holder binds its own item, and
 * the adapter then picks the row background and bottom margin from two facts: whether a header is
 * present and whether the row is last. The list starts empty, and callers fill getData() and
 * notify.
 */
package com.torvilia.xretail.exchange.edit.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.edit.holder.ExchangeEditVH;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;

public class ExchangeEditAdapter extends BaseRecyclerViewAdapter<ExchangeEditData.Item> {


    public ExchangeEditAdapter(Context context) {
        super(context, new ArrayList<ExchangeEditData.Item>());
    }

    @Override
    public int getDataItemViewType(int position) {
        return 0;
    }

    /**
     * A null data list counts as zero rows.
     */
    @Override
    public int getDataCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeEditVH(mContext, parent);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExchangeEditVH) {
            ExchangeEditVH editVH = (ExchangeEditVH) holder;
            editVH.bindItem(mData.get(position));
            // Last is judged against the data count, so header rows do not shift it; the last row
            // gets a 15dp bottom margin.
            boolean isLast = position == getDataCount() - 1;
            boolean bottomRadius = hasHeaderView();
            // The holder's layout params are changed in place; the margin is set on every bind
            // because a recycled holder keeps the margin from its previous row.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) editVH.itemView.getLayoutParams();
            // With a header, the last row gets the bottom-rounded card and other rows plain white.
            // Without one, every row gets the top card background and only the margin differs.
            if (bottomRadius) {
                if (isLast) {
                    editVH.itemView.setBackgroundResource(R.drawable.exchange_common_card_bottom_bg);
                    lp.bottomMargin = DensityUtils.dip2px(15.0F);
                } else {
                    editVH.itemView.setBackgroundColor(ContextCompat.getColor(editVH.context, R.color.white));
                    lp.bottomMargin = 0;
                }
            } else {
                if (isLast) {
                    editVH.itemView.setBackgroundResource(R.drawable.exchange_common_card_top_bg);
                    lp.bottomMargin = DensityUtils.dip2px(15.0F);
                } else {
                    editVH.itemView.setBackgroundResource(R.drawable.exchange_common_card_top_bg);
                    lp.bottomMargin = 0;
                }
            }
        }
    }


}
