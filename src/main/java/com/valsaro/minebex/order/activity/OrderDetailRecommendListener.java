/*
 * Handles one recommendation response for the order detail screen. It builds a RecommendData with
 * two items per row, shows it, and updates the presenter's hasMore and recommendPage; request type
 * 2 marks these view calls.
 */
package com.valsaro.minebex.order.activity;

import com.valsaro.minebex.model.net.request.SimpleListener;
import com.valsaro.minebex.recommend.model.RecommendData;
import com.valsaro.minebex.recommend.model.RecommendResult;

final class OrderDetailRecommendListener extends SimpleListener<RecommendResult> {
    private OrderDetailPresenter presenter;

    OrderDetailRecommendListener(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(RecommendResult result) {
        RecommendData data = new RecommendData();
        // Rows start empty, so a null result still reaches the view as an empty RecommendData.
        data.wrappers.clear();
        if (result != null) {
            RecommendData recommendData = data;
            recommendData.title = result.mTitle;
            data.recomId = result.mRecomId;
            data.pageTrackData = result.pageTrackData;
            data.items = result.mRecList;
            int num = result.mRecList == null ? 0 : result.mRecList.size();
            // Pair the items two per row
            for (int j = 0; j < (num + 1) / 2; j++) {
                // i = 2j. For example, with num 5, j runs 0 to 2 and gives pairs (0,1), (2,3) and
                // (4,null).
                int i = j << 1;
                data.wrappers.add(new RecommendData.RecommendWrapper(data.recomId, result.mRecList.get(i), i + 1 >= num ? null : result.mRecList.get(i + 1)));
            }
        }
        if (this.presenter.view != null) {
            this.presenter.view.showRecommend(data, this.presenter.recommendPage == 0);
        }
        // A null result ends paging.
        this.presenter.hasMore = result != null && result.hasMore;
        // Advances to one past the page just requested; onError instead keeps the requested page
        // so the next request retries it.
        this.presenter.recommendPage = this.presenter.recommendRequest.page + 1;
        if (this.presenter.view != null) {
            this.presenter.view.onRequestStart(2);
        }
    }

    @Override
    public final void onComplete() {
        if (this.presenter.view != null) {
            this.presenter.view.onRequestFinish(2);
        }
    }

    @Override
    public final void onError(Exception throwable) {
        this.presenter.hasMore = false;
        this.presenter.recommendPage = this.presenter.recommendRequest.page;
        if (this.presenter.view != null) {
            this.presenter.view.onRequestError(throwable, 2);
        }
    }
}
