/*
 * Variant of HeaderBanner that starts hidden and binds its ads with loop style 2. On refresh it
 * replaces the banner-style logic with fixed padding.
 */
package com.torvilia.xretail.home.widget.header;

import android.content.Context;
import android.view.ViewGroup;

import com.torvilia.xretail.sdk.model.LoopModel;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

public final class HeaderLoopBanner extends HeaderBanner {

    public static HeaderLoopBanner create(Context context, ViewGroup parent) {
        return new HeaderLoopBanner(context, parent);
    }

    private HeaderLoopBanner(Context context, ViewGroup parent) {
        super(context, parent);
        // Stays hidden until the first bindData shows it.
        ViewHelper.setVisible(mLoopHolder.rootView, false);
    }

    @Override
    public void bindData(List<Ads> ads) {
        ViewHelper.setVisible(mLoopHolder.rootView, true);
        LoopModel loopModel = new LoopModel(ads, null);

        int style = 2;
        mLoopHolder.bindData(loopModel, style);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Same toggle as HeaderBanner: autoScroll simply follows isVisible.
        if (isVisible) {
            mLoopHolder.autoScroll = true;
        } else {
            mLoopHolder.autoScroll = false;
        }
    }

    @Override
    public void refresh() {
        ViewGroup root = mLoopHolder.container;
        // Keeps the side padding, sets top to dp2px(10) and bottom to 0, and reads no
        // HomeStyleManager style or background image.
        root.setPadding(
                root.getPaddingLeft(), DensityUtils.dp2px(10.0f),
                root.getPaddingRight(), 0);
    }
}
