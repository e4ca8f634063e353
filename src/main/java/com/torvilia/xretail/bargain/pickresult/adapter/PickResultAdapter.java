package com.torvilia.xretail.bargain.pickresult.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.adapter.BizAdapterHelper;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import java.util.List;

/**
 * 搜索适配器
 */
public class PickResultAdapter extends PageRecyclerViewAdapter<Row2ItemModel> {

    /** Items kept from an earlier load; the screen clears it (null) when a new first page replaces the list. */
    public List<Row2ItemModel> cache;

    public PickResultAdapter(Context context, List<Row2ItemModel> dataList) {
        super(context, dataList);
    }

    /** Whether the adapter position is the load-more slot (loading or tap-to-retry) after the items. */
    public final boolean isLoadMorePosition(int position) {
        return isFooter(position);
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type is created with the "bargain" tag.
        return BizAdapterHelper.createViewHolder(parent, viewType, "bargain");
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BizAdapterHelper.bindViewHolder(holder, getItem(position), position);
        ViewTagBinder.bindView(holder.itemView, "商品", getItem(position));
    }

    @Override
    public final int getDataItemType(int position) {
        return BizAdapterHelper.getViewType(getItem(position));
    }

    @Override
    public final int getDataCount() {
        // A null list counts as empty instead of failing.
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when items before it are inserted or removed.
        return position;
    }

}
