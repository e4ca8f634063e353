/*
 * Binds the home screen's category tab bar, meaning a tab strip, an arrow image and a background
 * image, inside the container found by create. It sets default selected and unselected text colors
 * on the strip. refresh asks the strip to rebuild its tabs. applyStyle sets text colors, indicator
 * color and background image from a style object, falling back to resource colors field by field.
 */
package com.torvilia.xretail.home.widget.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.astuetz.PagerSlidingTabStrip;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.style.HomeStyle;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;

public class HomeTabbar {
    @BindView(R.id.content_tab_indicator)
    public PagerSlidingTabStrip mContentTab;
    @BindView(R.id.home_img_arrow_down)
    ImageView mImgArrow;
    @BindView(R.id.img_tab_bg)
    ImageView mImgTabBg;
    public Unbinder unbinder;

    /**
     * Binding runs against the home_fragment_main_tab container rather than the root, so all three
     * bound ids must sit inside that container.
     */
    public static HomeTabbar create(View rootView) {
        return new HomeTabbar(rootView.findViewById(R.id.home_fragment_main_tab));
    }

    private Context context;
    private HomeTabbar(View rootView) {
        // Fields are filled by this bind call, so it has to run before the strip and background
        // are set up below. Owners call unbinder.unbind() when the view is torn down, which sets
        // the fields back to null.
        unbinder = ButterKnife.bind(this, rootView);
        context = rootView.getContext();
        mImgTabBg.setBackgroundColor(Color.WHITE);
        mContentTab.setTabTextColorSelected(context.getResources().getColor(com.torvilia.xretail.sdk.R.color.main_color));
        mContentTab.setTextColor(context.getResources().getColor(com.torvilia.xretail.sdk.R.color.text_main_33));
        mContentTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mContentTab.setShouldExpand(false);
        mContentTab.setIndicatorSmoothOpen(true);
    }

    /**
     * HomeTabbar_ViewBinding wires this method to the arrow view through a debounced click
     * listener.
     */
    @OnClick
    void onClickArrow(View view) {
    }

    /**
     * Calls the strip's a(). The null check makes this a no-op once unbind has cleared
     * mContentTab.
     */
    public final void refresh() {
        if (mContentTab != null) {
            mContentTab.a();
        }
    }

    /**
     * Each color falls back to its own resource default when the style is null or its string fails
     * HomeStyleManager.isColor, so parseColor only sees strings that have passed that check.
     * Passing null restores every default and hides the background image.
     */
    public final void applyStyle(HomeStyle.CategoryTabBarStyle categoryTabBarStyle) {
        if (categoryTabBarStyle == null || !HomeStyleManager.isColor(categoryTabBarStyle.mNormalTextColor)) {
            mContentTab.setTextColor(context.getResources().getColor(com.torvilia.xretail.sdk.R.color.text_main_33));
        } else {
            mContentTab.setTextColor(android.graphics.Color.parseColor(categoryTabBarStyle.mNormalTextColor));
        }
        if (categoryTabBarStyle == null || !HomeStyleManager.isColor(categoryTabBarStyle.mTextSelectedColor)) {
            mContentTab.setTabTextColorSelected(context.getResources().getColor(com.torvilia.xretail.sdk.R.color.main_color));
        } else {
            mContentTab.setTabTextColorSelected(android.graphics.Color.parseColor(categoryTabBarStyle.mTextSelectedColor));
        }
        if (categoryTabBarStyle == null || !HomeStyleManager.isColor(categoryTabBarStyle.mIndicatorColor)) {
            mContentTab.setIndicatorColor(context.getResources().getColor(com.torvilia.xretail.sdk.R.color.main_color));
        } else {
            mContentTab.setIndicatorColor(android.graphics.Color.parseColor(categoryTabBarStyle.mIndicatorColor));
        }
        if (categoryTabBarStyle == null || TextUtils.isEmpty(categoryTabBarStyle.mBackgroundImageURL)) {
            ViewHelper.setVisible(mImgTabBg, false);
        } else {
            ViewHelper.setVisible(mImgTabBg, true);
            ImageLoader.with(context).load(categoryTabBarStyle.mBackgroundImageURL).into(mImgTabBg);
        }
    }
}
