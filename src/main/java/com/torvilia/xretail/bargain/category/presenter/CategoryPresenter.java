/*
 * Fetches one page of a category's items per call and reports the outcome to a CategoryView. Each
 * call ends a still-running request, builds a GET request carrying categoryId and the current
 * page, and hands it to the view. A refresh resets the page to 1 and reports through
 * showCateResult, showEmptyState or showLoadError; a follow-up load reports through appendItems,
 * showLoadMoreEmpty or showLoadMoreError. The page counter advances only on a successful response,
 * so a failed page is asked for again on the next call.
 */
package com.torvilia.xretail.bargain.category.presenter;

import com.torvilia.xretail.bargain.category.model.CateResult;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.android.ads.AdsManager;
import com.valsaro.minebex.ad.AdRequest;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

import java.util.List;

/**
 * Loads the items of a bargain category tab page by page.
 */
public final class CategoryPresenter {

    public interface CategoryView {
        void addRequest(BaseApiRequest request);

        void showCateResult(CateResult cateResult);

        void showEmptyState(String text);

        void showLoadError(Exception error);

        void appendItems(List<Row2ItemModel> items);

        void showLoadMoreEmpty(String text);

        void showLoadMoreError(Exception error);
    }

    private final CategoryView view;
    /**
     * The request of the latest call, kept so the next call can end it before starting its own.
     */
    private RequestTerminator<CommonDataModel<CateResult>> request;
    /**
     * Number of the page the next request asks for; starts at 1.
     */
    private int page = 1;
    /**
     * Copied from the last successful response; stays as it was when a load fails or returns no
     * data.
     */
    public boolean hasMore;

    public CategoryPresenter(CategoryView view) {
        this.view = view;
    }

    /** Loads the ads of the tab's ad slot; they arrive as an AdLoadEvent. Slots of id 0 or less have no ads. */
    public static void prefetchAd(int adId, String adKey) {
        if (adId <= 0) {
            return;
        }
        AdsManager.getInstance().register(adId, adKey);
        AdsManager.getInstance().load(new AdRequest().setAdId(adId));
    }

    /**
     * @param refresh true loads the first page again, false the next one
     */
    public final void loadItems(final boolean refresh, String categoryId) {
        // A previous request that has not finished is ended first, so only the latest call's
        // request stays active.
        if (request != null && !request.isFinish()) {
            request.finish();
        }
        if (refresh) {
            page = 1;
        }
        request = new RequestTerminator<CommonDataModel<CateResult>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<CateResult> model) {
                if (model == null || !model.isSuccess || model.data == null) {
                    // A null model or a null message gives the view an empty text.
                    String message = model != null && model.message != null ? model.message : "";
                    if (refresh) {
                        view.showEmptyState(message);
                    } else {
                        view.showLoadMoreEmpty(message);
                    }
                    return;
                }
                // Example: a refresh sets page to 1 and its success makes it 2, so the next
                // non-refresh call asks for page 2.
                page++;
                hasMore = model.data.hasMore;
                if (refresh) {
                    view.showCateResult(model.data);
                } else {
                    view.appendItems(model.data.itemList);
                }
            }

            @Override
            public void onRequestError(Exception e) {
                if (refresh) {
                    view.showLoadError(e);
                } else {
                    view.showLoadMoreError(e);
                }
            }
        };
        // The page is read when the request is built, so it is 1 after a refresh or the value left
        // by the last success.
        request.withRequestType(NetRequest.RequestType.GET)
                .withApiMethod("xretail.limit.category.item.list")
                .withUrlParam("categoryId", categoryId)
                .withUrlParam("page", page);
        view.addRequest(request);
    }
}
