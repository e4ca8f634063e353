/*
 * Fetches one page of shareable products for an AllProductShareView on each loadData call. Any
 * unfinished earlier request is finished first, the new one is registered with the view, and its
 * callbacks report back. destroy finishes the pending request and drops the view, so later
 * callbacks do nothing.
 */
package com.torvilia.xretail.share.all.presenter;

import com.torvilia.xretail.share.all.AllProductShareView;
import com.torvilia.xretail.share.all.request.ShareRequest;
import com.torvilia.xretail.share.all.request.modle.ShareWrapperBean;
import com.valsaro.minebex.net.RequestListener;

/** Loads the products of an event that can be shared together. */
public class AllProductSharePresenter {
    private AllProductShareView view;
    private ShareRequest request;

    public AllProductSharePresenter(AllProductShareView view) {
        this.view = view;
    }

    public void loadData(final int page, String eventId) {
        if (request != null && !request.isFinish()) {
            request.finish();
        }
        // Kept in a local so that onComplete removes this exact request from the view, even after
        // a later call has replaced the field.
        final ShareRequest sent = new ShareRequest();
        request = sent;
        sent.setEventId(eventId);
        sent.mUrlParams.put("page", page);
        sent.setRequestListener(new RequestListener<ShareWrapperBean>() {
            @Override
            public void onSuccess(ShareWrapperBean result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.success && result.data != null) {
                    view.showData(result.data, page == 0);
                } else {
                    // A null exception marks a response that arrived but was not successful or had
                    // no data, as against the network failure that onError reports.
                    view.showError(null, page == 0);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.showError(e, page == 0);
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.onLoadFinished(page > 0);
                    view.removeRequest(sent);
                }
            }
        });
        view.addRequest(sent);
    }

    public void destroy() {
        if (request != null && !request.isFinish()) {
            request.finish();
        }
        view = null;
    }
}
