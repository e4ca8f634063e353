/*
 * Shows the rated order items as rows of a single view type; the caller sets the header and footer
 * views. Each row is an EvaluationProductVH built with the hosting activity and bound to its item
 * and position. setItems replaces the backing list wholesale and redraws every row.
 */
package com.torvilia.xretail.brand.evaluation.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.evaluation.holder.EvaluationProductVH;
import com.torvilia.xretail.brand.evaluation.model.EvaluationRateItem;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class EvaluationAdapter extends BaseRecyclerViewAdapter<EvaluationRateItem> {

    private FragmentActivity activity;

    public EvaluationAdapter(FragmentActivity activity, List<EvaluationRateItem> items) {
        super(activity, items);
        this.activity = activity;
    }

    /**
     * Clears before copying, so repeated loads never pile up duplicate rows; a null list leaves
     * the adapter empty instead of failing.
     */
    public final void setItems(List<EvaluationRateItem> items) {
        dataList.clear();
        if (items != null) {
            dataList.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemDataViewType(int pos) {
        return 0;
    }

    @Override
    public final int getItemDataCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new EvaluationProductVH(activity, parent);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EvaluationProductVH) {
            EvaluationProductVH vh = (EvaluationProductVH) holder;
            EvaluationRateItem item = getItem(position);
            vh.bindItem(item, position);
        }
    }
}
