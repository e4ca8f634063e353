/*
 * Adapter that shows exchange history records in a RecyclerView. The constructor gives the base
 * class an empty list. That list is then used as mData. replaceData swaps its contents and redraws
 * the list. Each row is built as an ExchangeHistoryVH and filled by passing the record at its
 * position to the holder's bind.
 */
package com.torvilia.xretail.exchange.history.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.history.holder.ExchangeHistoryVH;
import com.torvilia.xretail.exchange.history.model.ExchangeHistoryData;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 换货记录适配器
 */
public class ExchangeHistoryAdapter extends PageRecyclerViewAdapter<ExchangeHistoryData> {

    public ExchangeHistoryAdapter(Context context) {
        super(context, new ArrayList<ExchangeHistoryData>());
    }

    /**
     * Clears the list before adding, so it ends up holding only the given records. A null list
     * leaves it empty, and in both cases every row is redrawn.
     */
    public final void replaceData(List<ExchangeHistoryData> itemList) {
        mData.clear();
        if (itemList != null) {
            mData.addAll(itemList);
        }
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemHolder(ViewGroup viewGroup, int viewType) {
        return new ExchangeHistoryVH(mContext, viewGroup);
    }

    @Override
    public final void onBindItemHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders that are not a BaseRecyclerHolder are left unbound.
        if (viewHolder instanceof BaseRecyclerHolder) {
            ((BaseRecyclerHolder) viewHolder).bind(mData.get(position));
        }
    }

}
