/*
 * Shows a flat list of Row2ItemModel as rows of two, pairing items 2n and 2n+1 for row n, with an
 * icon-and-title header above row 0. setData builds the header and takes the item list, appendData
 * extends it, and both stamp each new item with its batch's page track data. getPair builds a new
 * RecWrapper from the current list on each call. Each row is bound through RecommendRowHolder, and
 * getTrackData converts visible rows into item indexes for analytics.
 */
package com.valsaro.minebex.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.biz.model.base.PlaceAware;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.recommend.adapter2.AppendableAdapter;
import com.valsaro.minebex.recommend.holder.ItemClickListener;
import com.valsaro.minebex.recommend.holder.ItemClickListener2;
import com.valsaro.minebex.recommend.holder.RecommendRowHolder;
import com.valsaro.minebex.recommend.model.RecData;
import com.valsaro.minebex.recommend.model.RecWrapper;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RecommendPairAdapter extends AppendableAdapter {
    private Context context;
    /**
     * Flat item list; rows are derived from it on each call rather than stored.
     */
    private List<Row2ItemModel> items;
    private boolean isCart;
    private RecData.Header header;
    private Map<String, String> extraParams;

    public RecommendPairAdapter(Context context, boolean isCart, Map<String, String> extraParams) {
        this.context = context;
        this.items = new ArrayList<>();
        this.isCart = isCart;
        this.extraParams = extraParams;
    }

    // 为每个商品设置page_track_data
    private static void attachPageTrackData(RecData data) {
        // appendData passes only the new batch, so earlier items keep the track data they were
        // given.
        for (int index = 0; index < data.mItemModels.size(); index++) {
            data.mItemModels.get(index).pageTrackData = data.getPageTrackData();
        }
    }

    @Override
    public final void setData(Object data) {
        RecData recData = (RecData) data;

        header = new RecData.Header();
        header.icon = recData.mHeadIcon;
        header.title = recData.mHeadContent;
        header.isCart = isCart;
        // The list is taken, not copied, so later appends and edits also change the given
        // RecData's mItemModels.
        items = recData.mItemModels;
        PlaceAware.syncShowPlaces(items);

        attachPageTrackData(recData);
    }

    @Override
    public final void appendData(Object data) {
        RecData recData = (RecData) data;
        if (recData == null || recData.mItemModels == null || recData.mItemModels.isEmpty()) {
            return;
        }

        // Called before addAll, while items still holds only the earlier batches.
        PlaceAware.syncShowPlacesWithExtra(recData.mItemModels, items);
        items.addAll(recData.mItemModels);
        attachPageTrackData(recData);
    }

    @Override
    public final void addItem(Object item) {
        items.add((Row2ItemModel) item);
    }

    @Override
    public final void removeItem(Object item) {
        items.remove(item);
    }

    @Override
    public final int getCount() {
        // Rounds up so an odd last item gets its own row: 5 items give 3 rows, 4 give 2, and none
        // give 0.
        if (items == null) {
            return 0;
        } else {
            // +1向上取整
            return (items.size() + 1) / 2;
        }
    }

    @Override
    public final Object getItem(int position) {
        return getPair(position);
    }

    private RecWrapper getPair(int position) {
        // For 5 items, row 2 takes index 4 on the left; index 5 is past the end, so the right side
        // is null.
        Row2ItemModel leftItem = items.get(position * 2);
        Row2ItemModel rightItem = (position * 2 + 1) > (items.size() - 1) ?
                null : items.get(position * 2 + 1);
        // The wrapper carries the left item's page track data.
        return new RecWrapper(leftItem, rightItem, leftItem.pageTrackData);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public final Object getTrackData(int begin, int end, Map map) {
        // Rows begin..end map to items begin*2 through end*2+1, so rows 2..4 cover items 4..9; the
        // range is written into the caller's extraParams map.
        if (extraParams != null) {
            extraParams.put("dump_position",
                    AnalyticsTracker.formatRange(begin * 2, end * 2 + 1));
        }
        return super.getTrackData(begin, end, map);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendRowHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            // New rows take their root view from RecommendRowHolder and store the holder in the
            // tag for reuse.
            holder = new RecommendRowHolder(context, parent);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (RecommendRowHolder) convertView.getTag();
        }
        RecData.Header header = this.header;
        RecWrapper wrapper = getPair(position);

        // 渲染header块
        if (position * 2 == 0 && header != null
                && !TextUtils.isEmpty(header.title)) {
            // Only row 0 with a non-empty title shows the header; other rows hide it explicitly
            // because views are recycled.
            holder.header.setVisibility(View.VISIBLE);
            ImageLoader.with(holder.context).load(header.icon).into(holder.thumbImage);
            ViewHelper.setText(holder.titleText, header.title, View.GONE);

            LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) holder.header.getLayoutParams();
            // In the cart the header rises by 10 dp; the content below always moves 4 dp closer.
            headerParams.topMargin = header.isCart ? -DensityUtils.dpToPx(10.0f) : 0;
            headerParams.bottomMargin = -DensityUtils.dpToPx(4.0f);
        } else {
            holder.header.setVisibility(View.GONE);
        }

        // 渲染左边的推荐块
        if (wrapper.leftModel != null) {
            // The left cell is bound with flat index position * 2 and the right cell with position
            // * 2 + 1.
            holder.leftHolder.bindData(wrapper.leftModel, position * 2);
            holder.leftHolder.itemView.setVisibility(View.VISIBLE);
            holder.leftHolder.itemView.setOnClickListener(
                    new ItemClickListener(holder, wrapper, position * 2));
        } else {
            holder.leftHolder.itemView.setVisibility(View.GONE);
        }

        // 渲染右边的推荐块
        if (wrapper.rightModel != null) {
            holder.rightHolder.bindData(wrapper.rightModel, position * 2 + 1);
            holder.rightHolder.itemView.setVisibility(View.VISIBLE);
            holder.rightHolder.itemView.setOnClickListener(
                    new ItemClickListener2(holder, wrapper, position * 2));
        } else {
            // GONE removes the empty right cell's space rather than leaving a blank placeholder.
            holder.rightHolder.itemView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
