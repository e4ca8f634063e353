/*
 * Shows a fixed row of five ad icons over an optional style background. bindData reuses
 * HeaderContentIconItem objects from mItems by index, creating and attaching new ones where none
 * exist. It then binds each item to the matching ad and logs the show with its position. refresh
 * applies the current icon style to the background and to the labels of items already bound. clear
 * detaches and forgets every item, so the next bindData rebuilds them.
 */
package com.torvilia.xretail.home.widget.header;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.style.HomeStyle;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class HeaderContentIcons extends HeaderSection<List<Ads>> {

    private Context mContext;

    /**
     * Left package-private so the binding class can assign it during ButterKnife.bind.
     */
    @BindView(R.id.img_tab_bg)
    ImageView mImgBg;
    @BindView(R.id.ll_icon_container)
    LinearLayout mIconContainer;
    /**
     * Item i shows data.get(i); the list grows only inside bindData and is emptied in clear.
     */
    private List<HeaderContentIconItem> mItems;

    @Override
    public final void bindData(List<Ads> data) {
        view.setVisibility(View.VISIBLE);
        // Reads exactly five ads, so data must hold at least five; extra entries are ignored.
        final int iconCount = 5;
        HeaderContentIconItem iconItem;
        for (int i = 0; i < iconCount; i++) {

            // Reuse keeps existing item views in the container across rebinds instead of inflating
            // new ones each time.
            if (mItems.size() <= i) {
                iconItem = HeaderContentIconItem.create(mContext, mIconContainer);
            } else {
                iconItem = mItems.get(i);
            }

            if (iconItem == null) {
                iconItem = HeaderContentIconItem.create(mContext, mIconContainer);
            }

            // The check keeps a reused item from being added to mItems twice.
            if (!mItems.contains(iconItem)) {
                mItems.add(iconItem);
            }

            iconItem.bind(data.get(i));
            AnalyticsTracker.trackAdShowWithPosition(data.get(i), i);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {

    }

    @Override
    public final void refresh() {
        HomeStyleManager manager = HomeStyleManager.INS;
        HomeStyle.IconsStyle style = manager.getIconStyle();
        // A missing style or empty URL hides the background without clearing the image already
        // loaded into it.
        if (style != null && !TextUtils.isEmpty(style.mBackgroundImageURL)) {
            ImageLoader.with(mContext).load(style.mBackgroundImageURL).into(mImgBg);
            ViewHelper.setVisible(mImgBg, true);
        } else {
            ViewHelper.setVisible(mImgBg, false);
        }
        // Labels take the style's text color when isColor accepts it, else #333333. Items created
        // by a later bindData keep their layout color until refresh runs again.
        if (style != null && HomeStyleManager.isColor(style.mTextColor)) {
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).mTvIcon.setTextColor(Color.parseColor(style.mTextColor));
            }
        } else {
            for (int i = 0; i < mItems.size(); i++) {
                mItems.get(i).mTvIcon.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    public final void clear() {
        mIconContainer.removeAllViews();
        mItems.clear();
        view.setVisibility(View.GONE);
    }

    public static HeaderContentIcons create(Context context, ViewGroup parent) {
        return new HeaderContentIcons(context, parent);
    }

    /**
     * ButterKnife.bind runs after inflation, filling mImgBg and mIconContainer from view.
     */
    private HeaderContentIcons(Context context, ViewGroup parent) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_header_icons, parent, false);
        mItems = new ArrayList<>();
        ButterKnife.bind(this, view);
    }

    public static class HeaderContentIconItem {

        @BindView(R.id.tv_header_icon)
        TextView mTvIcon;
        @BindView(R.id.img_header_icon)
        ImageView mImgIcon;

        private Context mContext;
        private View mItemView;

        /**
         * Attaches the inflated item view to parent at once, so every created item appears in the
         * container.
         */
        public static HeaderContentIconItem create(Context context, ViewGroup parent) {
            final HeaderContentIconItem item = new HeaderContentIconItem(context, parent);
            parent.addView(item.mItemView);
            return item;
        }

        private HeaderContentIconItem(Context context, ViewGroup parent) {
            mContext = context;
            mItemView = LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_header_icon_item, parent, false);
            ButterKnife.bind(this, mItemView);
        }

        public final void bind(Ads ad) {

            // img must be non-null here. GIFs load through Glide at IMMEDIATE priority without
            // transformation, and others load through ImageLoader with displayMode 2.
            if (ad.img.endsWith(".gif")) {
                final RequestOptions options = new RequestOptions().priority(Priority.IMMEDIATE)
                        .dontTransform();
                Glide.with(mContext)
                        .load(ad.img)
                        .apply(options)
                        .into(mImgIcon);
            } else {
                ImageRequest request = ImageLoader.with(mContext).load(ad.img);
                request.displayMode = 2;
                request.into(mImgIcon);
            }
            mTvIcon.setText(ad.title);
            ViewHelper.setText(mTvIcon, ad.title, View.GONE);
            // Each bind replaces the click listener, so a reused item opens its newest ad.
            mItemView.setOnClickListener(v -> onItemClick(ad, v));
        }

        private void onItemClick(Ads ad, View v) {
            UrlRouter.openAd(ad, mContext);
        }
    }
}
