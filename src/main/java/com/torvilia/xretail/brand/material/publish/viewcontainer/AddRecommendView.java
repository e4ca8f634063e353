/*
 * Wraps the add-recommended-goods entry: a click records an analytics event and posts a
 * GoodsPickEvent on the default EventBus, leaving the picking to subscribers, while setVisible
 * only toggles the view.
 */
package com.torvilia.xretail.brand.material.publish.viewcontainer;

import android.view.View;

import com.torvilia.xretail.brand.material.publish.event.GoodsPickEvent;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 发布页 - 添加推荐商品
 * </p>
 */
public final class AddRecommendView {

    private View itemView;

    public AddRecommendView(View itemView) {
        this.itemView = itemView;
        this.itemView.setOnClickListener(v -> onAddClick(v));
    }

    /**
     * Uses no instance state; the click is tracked before the event is posted.
     */
    private static void onAddClick(View v) {
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "发布素材页_添加推荐商品点击"});
        EventBus.getDefault().post(new GoodsPickEvent());
    }

    public final void setVisible(boolean visible) {
        ViewHelper.setVisible(this.itemView, visible);
    }
}
