/*
 * Promotion tip bar placed into a parent view. The constructor adds the layout to the parent,
 * binds the close button, prefix and suffix texts, countdown view and suffix container, and starts
 * the bar hidden. Both listener classes and hideRunnable route to hide, which hides the view, sets
 * dismissState to 0 and cancels a pending hideRunnable.
 */
package com.torvilia.xretail.home.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.view.CountDownView;

public class HomePromotionTipModule {

    @BindView(R.id.home_promotion_close)
    public ImageView mHomePromotionClose;
    @BindView(R.id.home_promotion_prefix)
    public TextView mHomePromotionPrefix;
    @BindView(R.id.counting_down_time)
    public CountDownView mCountingDownTime;
    @BindView(R.id.home_promotion_suffix)
    public TextView mHomePromotionSuffix;
    @BindView(R.id.home_promotion_suffix_container)
    LinearLayout mHomePromotionSuffixContainer;

    public View rootView;
    public String tipText;
    public int tipType;
    /**
     * -1 until hide first runs, which sets it to 0.
     */
    public int  dismissState = -1;
    /** Seconds the tip stays before it hides itself; 0 or less keeps it. */
    public int duration;
    /** The source id of the tip, sent with its exposure. */
    public String sourceId;

    private Context context;

    public HomePromotionTipModule(Context context, ViewGroup parent) {
        this.context = context;

        // With attachToRoot true, inflate adds the layout to parent and returns parent itself, so
        // rootView is the parent. Hiding rootView therefore hides the whole parent, and the
        // binding looks up ids anywhere under it.
        rootView = LayoutInflater.from(context).inflate(R.layout.home_main_promotion_tip_layout, parent, true);
        ButterKnife.bind(this, rootView);
        rootView.setVisibility(View.GONE);
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public final void run() {
            hide();
        }
    };

    public final void hide() {
        rootView.setVisibility(View.GONE);
        dismissState = 0;
        // Cancels a hideRunnable posted to rootView, so a manual close leaves no delayed hide
        // pending.
        rootView.removeCallbacks(hideRunnable);
    }
}
