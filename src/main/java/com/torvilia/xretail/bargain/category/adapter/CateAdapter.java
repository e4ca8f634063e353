package com.torvilia.xretail.bargain.category.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.adapter.BizAdapterHelper;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;

import java.util.List;

/**
 * Items of a bargain category tab, two a row. footerView (sub-categories, ad and list header) is
 * shown above the items as one full-width row.
 */
public class CateAdapter extends PageRecyclerViewAdapter<Row2ItemModel> {

    /** The block shown above the items. */
    public View footerView;

    /** Items kept from an earlier load; the screen clears it (null) when a new first page replaces the list. */
    public List<Row2ItemModel> cachedData;

    public CateAdapter(Fragment fragment, List<Row2ItemModel> data) {
        super(fragment, data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (footerView != null && getHeaderView() == null) {
            setHeaderView(footerView);
        }
        super.onAttachedToRecyclerView(recyclerView);
    }

    public final boolean isFullSpanHeader(int position) {
        return isHeader(position);
    }

    public final boolean isFullSpanFooter(int position) {
        return isFooter(position);
    }

    /** No page follows: the end footer is shown once loading stops. */
    public final void setNoMoreData() {
        onLoadFinished();
    }

    public final void finishLoadMore() {
        onLoadFinished();
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return BizAdapterHelper.createViewHolder(parent, viewType, "bargain");
    }

    @Override
    public final void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BizAdapterHelper.bindViewHolder(holder, getItem(position), position);
    }

    @Override
    public final int getDataItemType(int position) {
        return BizAdapterHelper.getViewType(getItem(position));
    }
}
