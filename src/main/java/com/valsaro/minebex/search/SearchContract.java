/*
 * Contract between the order search screen and its presenter: the view receives its presenter and
 * the search callbacks, and the failure and success callbacks carry the requested page.
 */
package com.valsaro.minebex.search;

import com.valsaro.minebex.order.model.OrderListModel;

public interface SearchContract {
    interface SearchView {

        void attachPresenter(SearchPresenter presenter);

        void onSearchFinished();

        void onSearchFailed(int page);

        void onSearchSucceeded(OrderListModel data, int page);
    }

    interface SearchPresenter {

        void requestSearch(int page, String keyword, boolean filterStore);
    }
}
