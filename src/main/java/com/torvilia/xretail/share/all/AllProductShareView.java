/*
 * Callbacks from AllProductSharePresenter: each request is added and later removed, page data or
 * errors arrive flagged by first page, and the end of a load is flagged by load more.
 */
package com.torvilia.xretail.share.all;

import com.torvilia.xretail.share.all.request.modle.ShareMainDataBean;
import com.valsaro.minebex.net.BaseApiRequest;

/** The products-to-share screen, as its presenter drives it. */
public interface AllProductShareView {
    void showData(ShareMainDataBean data, boolean isFirstPage);

    void addRequest(BaseApiRequest request);

    void removeRequest(BaseApiRequest request);

    void onLoadFinished(boolean isLoadMore);

    void showError(Exception e, boolean isFirstPage);
}
