/*
 * Fills the ten @BindView fields of a RecommendViewHolder from a source view and clears them again
 * on unbind. The binding keeps its target so it can release it, and it can be unbound only once.
 */
package com.valsaro.minebex.recommend.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class RecommendViewHolder_ViewBinding implements Unbinder {
    private RecommendViewHolder target;

    /**
     * Must run on the main thread, as marked; it reads views from the source hierarchy.
     */
    @UiThread
    public RecommendViewHolder_ViewBinding(RecommendViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException that names the field when the id
        // is missing from source or the view has the wrong type.
        target.mSellCountLeft = Utils.findRequiredViewAsType(source, R.id.selled_count_left, "field 'mSellCountLeft'", TextView.class);
        target.leftSoldAndSimilarPanel = Utils.findRequiredView(source, R.id.rl_sold_and_similar_panel_left, "field 'leftSoldAndSimilarPanel'");
        target.leftBuyersCount = Utils.findRequiredViewAsType(source, R.id.tv_buyers_count_left, "field 'leftBuyersCount'", TextView.class);
        target.leftFindSimilar = Utils.findRequiredViewAsType(source, R.id.tv_find_similar_left, "field 'leftFindSimilar'", TextView.class);

        target.mSellCountRight = Utils.findRequiredViewAsType(source, R.id.selled_count_right, "field 'mSellCountRight'", TextView.class);
        target.rightSoldAndSimilarPanel = Utils.findRequiredView(source, R.id.rl_sold_and_similar_panel_right, "field 'rightSoldAndSimilarPanel'");
        target.rightBuyersCount = Utils.findRequiredViewAsType(source, R.id.tv_buyers_count_right, "field 'rightBuyersCount'", TextView.class);
        target.rightFindSimilar = Utils.findRequiredViewAsType(source, R.id.tv_find_similar_right, "field 'rightFindSimilar'", TextView.class);

        target.leftIconPromotions = Utils.findRequiredViewAsType(source, R.id.left_icon_promotions, "field 'leftIconPromotions'", LinearLayout.class);
        target.rightIconPromotions = Utils.findRequiredViewAsType(source, R.id.right_icon_promotions, "field 'rightIconPromotions'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, then nulls each bound field so the holder no
        // longer keeps those views.
        this.target = null;

        target.mSellCountLeft = null;
        target.leftSoldAndSimilarPanel = null;
        target.leftBuyersCount = null;
        target.leftFindSimilar = null;

        target.mSellCountRight = null;
        target.rightSoldAndSimilarPanel = null;
        target.rightBuyersCount = null;
        target.rightFindSimilar = null;

        target.leftIconPromotions = null;
        target.rightIconPromotions = null;
    }
}
