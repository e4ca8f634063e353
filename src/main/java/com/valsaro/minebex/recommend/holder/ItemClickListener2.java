/*
 * Handles a click on the right item of a recommendation row. It opens rightModel's target and logs
 * the same "event_click" fields as the left-item listener. It expects wrapper.rightModel to be
 * non-null.
 */
package com.valsaro.minebex.recommend.holder;

import android.view.View;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.recommend.model.RecWrapper;

public final class ItemClickListener2 implements View.OnClickListener {
    private int position;

    private RecommendRowHolder rowHolder;
    private RecWrapper wrapper;

    public ItemClickListener2(RecommendRowHolder rowHolder, RecWrapper wrapper, int position) {
        this.rowHolder = rowHolder;
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        UrlRouter.openWithoutParams(wrapper.rightModel.getTarget(), rowHolder.context);

        // Reports one more than the given position, so for position 4 the left item logs 4 and the
        // right item logs 5.
        AnalyticsTracker.trackEvent("event_click",
                "e_name", "推荐商品",
                "id", wrapper.rightModel.iid,
                "item_track_data", wrapper.rightModel.analyseIdTrackData(),
                "page_track_data", wrapper.pageTrackData,
                "position", position + 1);
    }
}
