/*
 * Feeds recommended items into a paged two-column grid that Row2ItemVH renders. replaceData swaps
 * in a batch and appendData adds one. Both first stamp each item with its batch's page tracking
 * data, so clicks can report it later. When the adapter is attached to a GridLayoutManager, header
 * and footer rows span the full grid. Each bound row opens its item's target on click and logs a
 * click event, and dumpWithPosition writes the visible range into the tracking map given at
 * construction.
 */
package com.valsaro.minebex.pay.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.holder.row2.Row2ItemVH;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.recommend.model.RecData;

import java.util.ArrayList;
import java.util.Map;

public class PaySuccessAdapter extends PageRecyclerViewAdapter<Row2ItemModel> {

    /**
     * Held by reference, so the writes in dumpWithPosition show up in the map the caller passed
     * in; it may be null.
     */
    private Map<String, String> trackParams;

    public PaySuccessAdapter(Context context, Map<String, String> trackParams) {
        super(context, new ArrayList<Row2ItemModel>());
        this.trackParams = trackParams;
    }

    public final void replaceData(final RecData recData) {
        // The list is cleared before the null check, so a batch with a null item list empties the
        // adapter instead of keeping the old rows; recData itself must be non-null.
        mData.clear();
        if (recData.mItemModels != null) {
            attachPageTrackData(recData);
            mData.addAll(recData.mItemModels);
        }
        notifyDataSetChanged();
    }


    public final void appendData(final RecData recData) {
        // Unlike replaceData, a null item list here changes nothing and triggers no refresh.
        if (recData.mItemModels != null) {
            attachPageTrackData(recData);
            mData.addAll(recData.mItemModels);
            notifyDataSetChanged();
        }
    }


    private static void attachPageTrackData(RecData recData) {
        // Every item in the batch gets the same page tracking data, so items appended later keep
        // the value from their own batch.
        for (int i = 0; i < recData.mItemModels.size(); i++) {
            Row2ItemModel itemModel = recData.mItemModels.get(i);
            itemModel.pageTrackData = recData.getPageTrackData();
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final PaySuccessAdapter adapter = this;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a grid needs span sizes; other layout managers get no lookup.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // Header and footer rows take the full width of the two columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.isHeaderPosition(position)) {
                        return 2;
                    }
                    if (adapter.isFooterPosition(position)) {
                        return 2;
                    }
                    // Item rows take one span each, so two of them sit side by side.
                    return 1;
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return Row2ItemVH.create(mContext, parent);
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof Row2ItemVH) {
            final PaySuccessAdapter adapter = this;
            // position is used directly as an index into mData.
            final Row2ItemModel itemModel = mData.get(position);
            ((Row2ItemVH) holder).bindData(itemModel, position);
            // A null model is still bound but gets no click listener.
            if (itemModel != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        UrlRouter.openWithoutParams(itemModel.getTarget(), adapter.mContext);
                        // position is the value captured at bind time and is not read again at
                        // click time.
                        AnalyticsTracker.trackEvent("event_click",
                                new Object[]{"e_name", "推荐商品", "id", itemModel.iid, "item_track_data",
                                itemModel.analyseIdTrackData(), "page_track_data", itemModel.pageTrackData, "position",
                                position});
                    }
                });
            }
        }

    }

    @Override
    public final Object dumpWithPosition(int first, int last, Map<Object, Object> map) {
        Map<String, String> params = this.trackParams;
        if (params != null) {
            // The range string built from first and last goes into the shared map before
            // delegating, so later readers of that map see it.
            params.put("dump_position", AnalyticsTracker.formatRange(first, last));
        }
        return super.dumpWithPosition(first, last, map);
    }

}
