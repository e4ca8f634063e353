/*
 * Builds the fixed header of the time-limit list inside the bound head_container: a carousel
 * holder, an empty spacer row, then a hot-spot view, stacked in that order. Both holders start
 * hidden, so the header takes no height until other code shows them. The spacer is where
 * TimeLimitFragmentViewHolder.showListWindows later inserts the shop-window pair.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R2;
import com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow.ShopWindowPairHolder;
import com.torvilia.xretail.sdk.widget.HotSpotView;
import com.torvilia.xretail.sdk.widget.loopholder.LoopHolder;
import com.valsaro.minebex.utils.DensityUtils;

public class HeaderViewHolder {
    @BindView(R2.id.head_container)
    LinearLayout mHeadContainer;

    public HotSpotView simpleHolder;
    public LoopHolder loopHolder;
    ShopWindowPairHolder shopWindowHolder;
    LinearLayout spacer;

    Context context;

    public HeaderViewHolder(Context context, View rootView) {
        // Must run first: it fills mHeadContainer, which every later line uses.
        ButterKnife.bind(this, rootView);
        this.context = context;

        loopHolder = LoopHolder.create(context, mHeadContainer);
        simpleHolder = HotSpotView.create(context, mHeadContainer);

        loopHolder.rootView.setVisibility(View.GONE);
        simpleHolder.rootView.setVisibility(View.GONE);

        // The cast requires LoopHolder's root to carry margin layout params; the 5dp margins set
        // here take effect because this same object is passed to addView below.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loopHolder.rootView.getLayoutParams();
        params.topMargin = DensityUtils.dp2px(context, 5);
        params.bottomMargin = DensityUtils.dp2px(context, 5);

        spacer = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spacer.setLayoutParams(params1);

        mHeadContainer.addView(loopHolder.rootView, params);
        mHeadContainer.addView(spacer);
        mHeadContainer.addView(simpleHolder.rootView);
    }
}
