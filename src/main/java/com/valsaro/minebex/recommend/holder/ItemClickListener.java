/*
 * Handles a click on the left item of a recommendation row. It opens that item's target with the
 * row holder's context, then logs an "event_click" event with the item's id, its item track data,
 * the wrapper's page track data and the row position.
 */
package com.valsaro.minebex.recommend.holder;

import android.view.View;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.recommend.model.RecWrapper;

public final class ItemClickListener implements View.OnClickListener {
    private int position;

    private RecommendRowHolder rowHolder;
    private RecWrapper wrapper;

    public ItemClickListener(RecommendRowHolder rowHolder, RecWrapper wrapper, int position) {
        this.rowHolder = rowHolder;
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        UrlRouter.openWithoutParams(wrapper.leftModel.getTarget(), rowHolder.context);

        // The position is sent as given, while ItemClickListener2 sends position + 1 for the right
        // item.
        AnalyticsTracker.trackEvent("event_click",
                "e_name", "推荐商品",
                "id", wrapper.leftModel.iid,
                "item_track_data", wrapper.leftModel.analyseIdTrackData(),
                "page_track_data", wrapper.pageTrackData,
                "position", position);
    }
}
