/*
 * Wraps a LoopHolder as a header section. bindData shows the holder and passes the ads in a
 * LoopModel with style 1, and visibility changes switch the holder's autoScroll flag. refresh
 * restyles the holder's container from the current banner style in HomeStyleManager. clear drops
 * pending handler work, marks the holder paused and hides it.
 */
package com.torvilia.xretail.home.widget.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.model.LoopModel;
import com.torvilia.xretail.sdk.style.HomeStyle;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder$1;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public class HeaderBanner extends HeaderSection<List<Ads>> {

    /**
     * Set once in the constructor and left package-visible so HeaderLoopBanner drives the same
     * holder.
     */
    LoopHolder mLoopHolder;

    public static HeaderBanner create(Context context, ViewGroup parent) {
        return new HeaderBanner(context, parent);
    }

    public HeaderBanner(Context context, ViewGroup parent) {
        mLoopHolder = LoopHolder.create(context, parent);
    }

    @Override
    public final View getView() {
        return mLoopHolder.rootView;
    }

    @Override
    public void bindData(List<Ads> ads) {
        // Shown again here because clear hides the root view.
        ViewHelper.setVisible(mLoopHolder.rootView, true);
        LoopModel loopModel = new LoopModel(ads, null);

        // HeaderLoopBanner passes 2 here; only the holder reads this value.
        int style = 1;
        mLoopHolder.bindData(loopModel, style);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mLoopHolder.autoScroll = true;
        } else {
            mLoopHolder.autoScroll = false;
        }
    }

    @Override
    public void refresh() {
        if (mLoopHolder != null) {
            HomeStyle.BannerStyle style =
                    HomeStyleManager.INS.getBannerStyle();
            // A style with a background image URL loads that image through a LoopHolder$1 listener
            // and adds dp2px(5) to both top and bottom padding. Otherwise the container turns
            // white and only the top gets the extra amount. Padding is built from the holder's
            // stored padding fields rather than the container's current padding, so repeated
            // refreshes give the same result while those fields are unchanged.
            if (style != null
                    && !TextUtils.isEmpty(style.mBackgroundImageURL)) {
                int dp5 = DensityUtils.dp2px(
                        5f);
                mLoopHolder.container.setPadding(
                        mLoopHolder.paddingLeft,
                        mLoopHolder.paddingTop + dp5,
                        mLoopHolder.paddingRight,
                        mLoopHolder.paddingBottom + dp5
                );

                ImageRequest request =
                        ImageLoader.with(
                                mLoopHolder.ratioView.getContext())
                                .load(style.mBackgroundImageURL);
                request.listener = new LoopHolder$1(mLoopHolder);
                request.fetch();
            } else {
                mLoopHolder.container.setBackgroundResource(R.color.white);
                mLoopHolder.container.setPadding(
                        mLoopHolder.paddingLeft,
                        mLoopHolder.paddingTop + DensityUtils.dp2px(
                                5.0f),
                        mLoopHolder.paddingRight,
                        mLoopHolder.paddingBottom
                );
            }
        }
    }

    @Override
    public final void clear() {
        // Passing null removes every pending callback and message on the holder's handler before
        // paused is set and the view is hidden.
        mLoopHolder.handler.removeCallbacksAndMessages(null);
        mLoopHolder.paused = true;
        ViewHelper.setVisible(mLoopHolder.rootView, false);
    }
}
