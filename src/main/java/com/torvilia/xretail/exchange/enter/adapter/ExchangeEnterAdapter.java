/*
 * Feeds ExchangeEnterData rows to a paging RecyclerView adapter and builds every row with
 * ExchangeEnterVH, whatever the viewType.
 */
package com.torvilia.xretail.exchange.enter.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.enter.holder.ExchangeEnterVH;
import com.torvilia.xretail.exchange.enter.model.ExchangeEnterData;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class ExchangeEnterAdapter extends PageRecyclerViewAdapter<ExchangeEnterData> {

    public ExchangeEnterAdapter(Context context) {
        super(context, new ArrayList<ExchangeEnterData>());
    }

    /**
     * Replaces rather than appends: the list is cleared first, a null argument leaves it empty,
     * and a full refresh is posted either way.
     */
    public final void replaceItems(List<ExchangeEnterData> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeEnterVH(context, parent);
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a BaseRecyclerHolder is left unbound.
        if (holder instanceof BaseRecyclerHolder) {
            ((BaseRecyclerHolder) holder).bind(dataList.get(position));
        }
    }
}
