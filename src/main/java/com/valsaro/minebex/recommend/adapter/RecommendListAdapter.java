/*
 * Binds recommendation rows to a list, each row showing a left item and an optional right item
 * from one RecommendWrapper, with a section header on the first row only. setData, appendData,
 * addItem and removeItem edit the single RecommendData owned by the adapter, and getView reads it
 * by row position. Each cell gets an ItemClickListener holding its flat item index, which on click
 * records an analytics event and opens the product detail or similar-items page through HBRouter.
 * columnMode switches layouts: 0 hides the original price and sold panel, 1 shows a buyer count
 * and a find-similar button.
 */
package com.valsaro.minebex.recommend.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.analyse.AnalyseManager;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.recommend.adapter2.AppendableAdapter;
import com.valsaro.minebex.recommend.holder.RecommendViewHolder;
import com.valsaro.minebex.recommend.model.RecommendData;
import com.valsaro.minebex.recommend.model.RecommendResult;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.IconPromotionUtils;

import java.util.HashMap;
import java.util.Map;

public final class RecommendListAdapter extends AppendableAdapter {
    /**
     * Owned by the adapter and never replaced; setData copies wrappers into it, so the caller's
     * list is not kept.
     */
    private RecommendData data;
    private Activity activity;
    /**
     * 0 or 1 selects which price and sales views getView shows; other values skip both
     * adjustments.
     */
    private int columnMode;
    /**
     * May be null; the click handlers read optional tab and scene_id entries from it.
     */
    private Map extraParams;

    @Override
    public final void setData(Object data) {
        RecommendData recData = (RecommendData) data;
        // Clearing first makes repeated calls replace rather than accumulate rows; data and its
        // wrappers must be non-null.
        this.data.wrappers.clear();
        this.data.title = recData.title;
        this.data.recomId = recData.recomId;
        this.data.wrappers.addAll(recData.wrappers);
    }

    @Override
    public final void appendData(Object data) {
        RecommendData recData = (RecommendData) data;
        // A null batch, a missing wrapper list or an empty one is ignored.
        if (recData == null || recData.wrappers == null ||
                recData.wrappers.size() <= 0) return;
        this.data.wrappers.addAll(recData.wrappers);
    }

    @Override
    public final void addItem(Object item) {
        data.wrappers.add((RecommendData.RecommendWrapper) item);
    }

    @Override
    public final void removeItem(Object item) {
        data.wrappers.remove(item);
    }

    private RecommendListAdapter(Activity activity, int columnMode, Map extra) {
        this.data = new RecommendData();
        this.activity = activity;
        this.columnMode = columnMode;
        this.extraParams = extra;
    }

    public RecommendListAdapter(Activity activity, int columnMode) {
        this(activity, columnMode, null);
    }

    @Override
    public final int getCount() {
        return data.wrappers.size();
    }

    @Override
    public final Object getItem(int position) {
        return data.wrappers.get(position);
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

    private static boolean hasCmsLabel(RecommendResult.RecomendItem item) {
        // A label counts only when both prefix and description are non-empty; one alone is treated
        // as no label.
        return !TextUtils.isEmpty(item.mCmsPrefix) &&
                !TextUtils.isEmpty(item.mCmsDesc);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecommendViewHolder holder;
        // A reused view without a holder tag is inflated afresh, so only views made here are
        // rebound.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.cart_recommend_list_item, parent, false);
            holder = new RecommendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecommendViewHolder) convertView.getTag();
        }

        // Header visibility is set both ways because rows are recycled; only row 0 shows the
        // title.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
            holder.title.setText(data.title);
        } else {
            holder.header.setVisibility(View.GONE);
        }

        RecommendData.RecommendWrapper wrapper = data.wrappers.get(position);

        ImageRequest request = ImageLoader.with(activity).centerCrop();
        request.defaultImageType = 3;
        request.load(wrapper.left.getUrl()).into(holder.leftThumb);

        // An adsTagType of hot shows the thumbnail tag; guanggao marks the title as an ad so
        // RecommendTitleView adds its icon and shortens the text.
        if ("hot".equals(wrapper.left.adsTagType)) {
            holder.leftThumbTag.setVisibility(View.VISIBLE);
        } else {
            holder.leftThumbTag.setVisibility(View.GONE);
        }
        holder.leftRecommendTitle.setTitle(wrapper.left.getTitle(),
                "guanggao".equals(wrapper.left.adsTagType));
        // Price and original price go through DensityUtils.formatPrice with 100 and get a ¥
        // prefix.
        holder.leftPrice.setText(String.format("¥%s", DensityUtils.formatPrice(wrapper.left.getPrice(), 100)));
        // With both CMS prefix and description present, the VIP return panel replaces the original
        // price and sale count; otherwise the reverse, so each bind sets all four views.
        if (hasCmsLabel(wrapper.left)) {
            holder.leftVipReturnPanel.setVisibility(View.VISIBLE);
            holder.leftOriPrice.setVisibility(View.GONE);
            holder.leftVipReturnPrefix.setText(wrapper.left.mCmsPrefix);
            holder.leftVipReturnPrice.setText(wrapper.left.mCmsDesc);
            holder.mSellCountLeft.setVisibility(View.GONE);
        } else {
            holder.leftVipReturnPanel.setVisibility(View.GONE);
            holder.leftOriPrice.setVisibility(View.VISIBLE);
            holder.leftOriPrice.setText(String.format("¥%s", DensityUtils.formatPrice(wrapper.left.getOriPrice(), 100)));
            holder.mSellCountLeft.setVisibility(View.VISIBLE);
            holder.mSellCountLeft.setText(wrapper.left.sale_tip);
        }
        // Flat item index: row 3 gives left 6 and right 7, matching the order of items across
        // rows.
        holder.leftItem.setOnClickListener(new ItemClickListener(
                wrapper.left, position * 2));

        // Cleared first because a recycled row may still hold the previous item's promotion icons.
        holder.leftIconPromotions.removeAllViews();
        if (wrapper.left.icon_promotions != null && !wrapper.left.icon_promotions.isEmpty()) {
            IconPromotionUtils.addIconPromotions(parent.getContext(), wrapper.left.icon_promotions, holder.leftIconPromotions);
        }

        // Runs after the CMS branch and overrides its visibility choices, so reordering these
        // blocks changes what shows.
        if (columnMode == 0) {
            holder.leftOriPrice.setVisibility(View.GONE);
            holder.leftSoldAndSimilarPanel.setVisibility(View.GONE);
        } else if (columnMode == 1) {
            // Mode 1 moves the sale tip into the buyers-count panel and wires find-similar to the
            // same listener class, which tells the two apart by view id.
            holder.mSellCountLeft.setVisibility(View.GONE);
            holder.leftSoldAndSimilarPanel.setVisibility(View.VISIBLE);
            holder.leftBuyersCount.setText(wrapper.left.sale_tip);
            holder.leftFindSimilar.setOnClickListener(new ItemClickListener(wrapper.left, position *2));
        }
        ViewBindHelper.manualBindItemData(holder.leftItem, wrapper.left.getNeZha());
        if (wrapper.right == null) {
            // INVISIBLE keeps the empty right cell's space, so a lone left item in the last row
            // keeps its width.
            holder.rightItem.setVisibility(View.INVISIBLE);
        } else {
            // The right cell repeats the left-cell steps with index position * 2 + 1.
            holder.rightItem.setVisibility(View.VISIBLE);
            ImageRequest rightRequest = ImageLoader.with(activity).centerCrop();
            rightRequest.defaultImageType = 3;
            rightRequest.load(wrapper.right.getUrl()).into(holder.rightThumb);
            if ("hot".equals(wrapper.right.adsTagType)) {
                holder.rightThumbTag.setVisibility(View.VISIBLE);
            } else {
                holder.rightThumbTag.setVisibility(View.GONE);
            }
            holder.rightRecommendTitle.setTitle(wrapper.right.getTitle(),
                    "guanggao".equals(wrapper.right.adsTagType));
            holder.rightPrice.setText(String.format("¥%s", DensityUtils.formatPrice(wrapper.right.getPrice(), 100)));
            if (hasCmsLabel(wrapper.right)) {
                holder.rightVipReturnPanel.setVisibility(View.VISIBLE);
                holder.rightOriPrice.setVisibility(View.GONE);
                holder.rightVipReturnPrefix.setText(wrapper.right.mCmsPrefix);
                holder.rightVipReturnPrice.setText(wrapper.right.mCmsDesc);
                holder.mSellCountRight.setVisibility(View.GONE);
            } else {
                holder.rightVipReturnPanel.setVisibility(View.GONE);
                holder.rightOriPrice.setVisibility(View.VISIBLE);
                holder.rightOriPrice.setText(String.format("¥%s", DensityUtils.formatPrice(wrapper.right.getOriPrice(), 100)));
                holder.mSellCountRight.setVisibility(View.VISIBLE);
                holder.mSellCountRight.setText(wrapper.right.sale_tip);
            }
            holder.rightItem.setOnClickListener(new ItemClickListener(
                    wrapper.right, position * 2 + 1));

            holder.rightIconPromotions.removeAllViews();
            if (wrapper.right.icon_promotions != null && !wrapper.right.icon_promotions.isEmpty()) {
                IconPromotionUtils.addIconPromotions(parent.getContext(), wrapper.right.icon_promotions, holder.rightIconPromotions);
            }

            if (columnMode == 0) {
                holder.rightOriPrice.setVisibility(View.GONE);
                holder.rightSoldAndSimilarPanel.setVisibility(View.GONE);
            } else if (columnMode == 1) {
                holder.mSellCountRight.setVisibility(View.GONE);
                holder.rightSoldAndSimilarPanel.setVisibility(View.VISIBLE);
                holder.rightBuyersCount.setText(wrapper.right.sale_tip);
                holder.rightFindSimilar.setOnClickListener(new ItemClickListener(wrapper.right, position * 2 + 1));
            }
            ViewBindHelper.manualBindItemData(holder.rightItem, wrapper.right.getNeZha());
        }
        return convertView;
    }

    /**
     * Holds one item and its flat index; a new instance is made for each cell and each
     * find-similar button on every bind.
     */
    final class ItemClickListener implements View.OnClickListener {
        private RecommendResult.RecomendItem item;

        private int position;

        public ItemClickListener(RecommendResult.RecomendItem item,
                                 int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            Map<String, Object> args;
            // Cell clicks and find-similar clicks share this listener, so the view id picks the
            // action; other ids do nothing.
            if (view.getId() == R.id.left_item || view.getId() == R.id.right_item) {
                // Items with event_type c2c do nothing on a cell click: no event and no
                // navigation.
                if (TextUtils.equals("c2c", item.event_type)) {
                    return;
                }
                args = new HashMap<>();
                args.put("item_id", item.iid);
                args.put("recom_id", data.recomId);
                args.put("position", position);
                args.put("isPrivilege", item.privilege);
                args.put("page_track_data", getPageTrackData(item));
                args.put("item_track_data", item.analyseIdTrackData());
                // tab is copied only when extraParams holds a non-null value for it.
                if (extraParams != null && extraParams.get("tab") != null) {
                    args.put("tab", extraParams.get("tab"));
                }
                AnalyseManager.getInstance().trackEvent(null, "推荐商品_点击", args);
                Bundle detailBundle = new Bundle();
                // iid is cast to int and passed as a decimal string for the detail route, together
                // with the pintuan type.
                detailBundle.putString("iid", Integer.toString((int) item.iid));
                detailBundle.putString("pintuan_type", item.mPintuanType);
                HBRouter.open(activity, HBRouter.URL_SCHEME + "://xr/product/detail", detailBundle);
            } else if (view.getId() == R.id.tv_find_similar_left || view.getId() == R.id.tv_find_similar_right) {

                args = new HashMap<>();
                args.put("item_id", item.iid);
                args.put("position", position);
                args.put("page_track_data", getPageTrackData(item));
                args.put("item_track_data", item.analyseIdTrackData());
                if (extraParams != null && extraParams.get("tab") != null) {
                    args.put("tab", extraParams.get("tab"));
                }
                AnalyseManager.getInstance().trackEvent(null, "推荐列表_找相似按钮", args);

                Bundle bd = new Bundle();
                // Unlike the cell click, the similar-items route takes iid as an int extra.
                bd.putInt("iid", (int) item.iid);
                // Without a scene_id in extraParams, the bundle carries the default scene name.
                if (extraParams != null && extraParams.get("scene_id") != null) {
                    args.put("scene_id", extraParams.get("scene_id"));
                } else {
                    bd.putString("scene_id", "app_order_find_similar_recom");
                }
                HBRouter.open(activity, "minebex://bb/trade/similar_items", bd);
            }
        }
    }
}
