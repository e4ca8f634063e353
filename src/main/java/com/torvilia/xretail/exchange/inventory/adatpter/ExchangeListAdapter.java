/*
 * Shows the products of one exchange order as rows in a RecyclerView, with the rows kept in the
 * base adapter's mDataList. Each row is built as an ExchangeListVH and filled by its bindItem. The
 * adapter then sets the row's background and bottom margin from two facts: whether it is the last
 * data row, and whether the base adapter reports a footer. Only one view type is used.
 */
package com.torvilia.xretail.exchange.inventory.adatpter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.inventory.holder.ExchangeListVH;
import com.torvilia.xretail.exchange.inventory.model.ExchangeListData;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;

/*
 * 换货详情列表
 */
public class ExchangeListAdapter extends BaseRecyclerViewAdapter<ExchangeListData.ExchangeListItem> {

    public ExchangeListAdapter(Context context) {
        // The base adapter starts with an empty ArrayList, so getDataCount returns 0 until rows
        // are supplied through the base class.
        super(context, new ArrayList<ExchangeListData.ExchangeListItem>());
    }

    @Override
    public final int getDataItemViewType(int position) {
        // Every data row reports view type 0, so onCreateItemViewHolder ignores viewType and
        // always builds an ExchangeListVH.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeListVH(mContext, parent);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left untouched.
        if (holder instanceof ExchangeListVH) {
            ExchangeListVH listVH = (ExchangeListVH) holder;
            listVH.bindItem(mDataList.get(position));

            // The last data row is the one at getDataCount() - 1. For example, with 3 items only
            // position 2 is the end item.
            boolean isEndItem = position == getDataCount() - 1;
            boolean hasFooter = hasFooter();
            // This changes the holder's existing LayoutParams object in place. Every branch must
            // set bottomMargin, or a recycled holder would keep the 15dp margin from the row it
            // showed before.
            RecyclerView.LayoutParams marginParams = (RecyclerView.LayoutParams) listVH.itemView.getLayoutParams();
            if (hasFooter) {
                if (isEndItem) {
                    // With a footer, the last row gets the bottom-card background and a 15dp gap
                    // below it.
                    listVH.itemView.setBackgroundResource(R.drawable.exchange_common_card_bottom_bg);
                    marginParams.bottomMargin = DensityUtils.dp2px(15.0F);
                } else {
                    // Rows above the last one get a plain white background and no gap.
                    listVH.itemView.setBackgroundColor(ContextCompat.getColor(listVH.context, R.color.white));
                    marginParams.bottomMargin = 0;
                }
            } else {
                // Without a footer, both branches use the top-card background, and only the last
                // row gets the 15dp gap.
                if (isEndItem) {
                    listVH.itemView.setBackgroundResource(R.drawable.exchange_common_card_top_bg);
                    marginParams.bottomMargin = DensityUtils.dp2px(15.0F);
                } else {
                    listVH.itemView.setBackgroundResource(R.drawable.exchange_common_card_top_bg);
                    marginParams.bottomMargin = 0;
                }
            }
        }
    }

    @Override
    public final int getDataCount() {
        // A null list counts as empty.
        if (mDataList == null) {
            return 0;
        }
        return mDataList.size();
    }
}
