/*
 * Runs order keyword searches. On construction it registers itself with the given view. Each call
 * builds one paged search request and sends the outcome back to that view, tagged with the
 * requested page number.
 */
package com.valsaro.minebex.search;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.model.OrderListModel;
import com.valsaro.minebex.order.request.GetOrderListSearchResultRequest;

public final class OrderSearchPresenter implements SearchContract.SearchPresenter {

    SearchContract.SearchView view;
    private GetOrderListSearchResultRequest request;

    public OrderSearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public final void requestSearch(final int page, String keyword, boolean filterStore) {
        // A new search is dropped, not queued, while the previous request is still unfinished, so
        // page or keyword changes made during that time are ignored.
        if (request != null && !request.isFinished) { return; }

        request = new GetOrderListSearchResultRequest();
        request.setPage(page);
        request.setKeyword(keyword);

        // The storeCode URL parameter is added only when filtering is requested and the current
        // user has a non-empty store code; otherwise no store parameter is sent.
        if (filterStore) {
            String storeCode = XUserManager.getUserInfo().storeCode;
            if (!TextUtils.isEmpty(storeCode)) {
                request.mUrlParams.put("storeCode", storeCode);
            }
        }

        request.setRequestListener(new RequestListener<OrderListModel>() {
            @Override
            public void onComplete() {
                view.onSearchFinished();
            }

            @Override
            public void onSuccess(OrderListModel result) {
                view.onSearchSucceeded(result, page);
            }

            @Override
            public void onError(Exception e) {
                view.onSearchFailed(page);
            }
        });

        RequestDispatcher.dispatch(request);
    }
}
