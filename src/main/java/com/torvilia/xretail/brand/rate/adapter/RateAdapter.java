/*
 * Feeds a paged list of RateData into a RecyclerView, creating a RateItemVH for each item row and
 * passing it its entry at bind time. setData empties the inherited list, removes any footer row,
 * then appends the new entries. Each bind first fixes the row's top margin and then lets the base
 * class finish binding.
 */
package com.torvilia.xretail.brand.rate.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.home.BrandDetailHomeActivity;
import com.torvilia.xretail.brand.rate.model.RateData;
import com.torvilia.xretail.brand.rate.viewholder.RateItemVH;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public class RateAdapter extends PageRecyclerViewAdapter<RateData> {

    /**
     * Kept to build each RateItemVH and to check, on every bind, whether the host is
     * BrandDetailHomeActivity.
     */
    private FragmentActivity activity;

    public RateAdapter(FragmentActivity activity, List<RateData> data) {
        super(activity, data);
        this.activity = activity;
    }

    public final void setData(List<RateData> data) {
        super.clearData();
        // The footer is taken to sit at the last adapter position, so its removal is announced at
        // getItemCount() - 1, and the field is nulled so the later append does not count it.
        if (mFooterView != null) {
            notifyItemRemoved(getItemCount() - 1);
            mFooterView = null;
        }
        appendData(data);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new RateItemVH(activity, parent);
    }

    @Override
    public final void bindItem(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RateItemVH) {
            ((RateItemVH) holder).bind(getItem(position));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //品牌详情页以外，第一项留出顶部间距
        if (!(activity instanceof BrandDetailHomeActivity) && position == 0) {
            setTopMargin(holder, 10);
        } else {
            // Every other row is set back to 0 because view holders are recycled; without this, a
            // row reusing the first row's view would keep its 10dp gap.
            setTopMargin(holder, 0);
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * The margin is given in dp and converted to pixels with DensityUtils. It is only applied when
     * the item view has RecyclerView.LayoutParams; otherwise the view is left unchanged.
     */
    private static void setTopMargin(RecyclerView.ViewHolder holder, float topMargin) {
        View itemView = holder.itemView;
        if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(topMargin);
            itemView.setLayoutParams(layoutParams);
        }
    }
}
