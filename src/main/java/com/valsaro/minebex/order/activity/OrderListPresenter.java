/*
 * Drives a paged order list followed by paged recommendations. refresh restarts both at page 1.
 * loadMore asks for the next order page while hasMore holds and otherwise for a recommendation
 * page. The presenter builds each request and attaches a callback, and OrderListView.onSendRequest
 * dispatches it. Each callback updates the page counters and more flags, then tells the view to
 * show or append. Once an order response reports no more, the callback itself requests
 * recommendations, so they follow the last order page; canLoadMore is true while either list has
 * more.
 */
package com.valsaro.minebex.order.activity;

import com.torvilia.xretail.sdk.account.XUserManager;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.order.hotpotui.adapter.DividerInserter;
import com.valsaro.minebex.order.hotpotui.adapter.OrderListConverter;
import com.valsaro.minebex.order.model.BottomTipModel;
import com.valsaro.minebex.order.model.OrderListModel;
import com.valsaro.minebex.order.request.GetOrderListRequest;
import com.valsaro.minebex.recommend.model.RecData;
import com.valsaro.minebex.recommend.model.RecResult;
import com.valsaro.minebex.recommend.request.GetRecRequest;

import java.util.List;

public final class OrderListPresenter {
    final HotPlugManager cellManager;
    private boolean needUserId;
    private int orderType;
    private GetOrderListRequest listRequest;
    private GetRecRequest recRequest;

    /**
     * Next order page to request; set to 1 by refresh and incremented on each non-null order
     * response.
     */
    int page;
    /**
     * Next recommendation page; while it is 1, the response is shown with showFirstRecommend
     * instead of being appended.
     */
    int recPage;
    /**
     * Comes from the server's mHasMore flag, or from whether any cells came back when the flag is
     * -1.
     */
    boolean hasMore;
    boolean recHasMore;
    private int initialPage = 1;
    private boolean initialLoad = true;
    OrderListView view;
    int storeId;
    private String source;

    public OrderListPresenter(OrderListView view, int orderType, HotPlugManager cellManager, boolean needUserId, int storeId, String source) {
        this.view = view;
        this.orderType = orderType;
        this.storeId = storeId;
        this.cellManager = cellManager;
        this.needUserId = needUserId;
        this.source = source;
    }

    /**
     * A refresh cancels any running list or recommendation request and restarts both the order
     * pages and the recommendation pages at 1.
     */
    public final void refresh() {
        if (this.listRequest != null && !this.listRequest.isFinish()) {
            this.listRequest.finish();
        }
        if (this.recRequest != null && !this.recRequest.isFinish()) {
            this.recRequest.finish();
        }
        this.page = 1;
        this.recPage = 1;
        // Only recHasMore is cleared here; hasMore keeps its previous value until the new first
        // page answers.
        this.recHasMore = false;
        // With firstPage true, the response replaces the list through showItems and errors go to
        // onListError.
        OrderListCallback callback = new OrderListCallback(true);
        this.listRequest = new GetOrderListRequest();
        this.listRequest.setPage(this.page);
        this.listRequest.filterStatus(this.orderType, this.source);
        // The store id is added only for the "xiaodian" source, and the store code only when
        // needUserId is set.
        if ("xiaodian".equals(this.source)) {
            this.listRequest.setPType(this.storeId);
        }
        if (this.needUserId) {
            // The store code is read from the current user each time a request is built.
            this.listRequest.setStoreCode(XUserManager.getUserInfo().storeCode);
        }
        this.listRequest.setRequestListener(callback);
        this.view.onSendRequest(this.listRequest);
    }

    // Once the order list is exhausted, further pages come from recommendations
    public final void loadMore() {
        if (this.hasMore) {
            requestOrderList();
        } else {
            requestRecommend();
        }
    }

    /**
     * Builds the same request as refresh but keeps the counters, so it asks for the page the last
     * successful callback advanced to.
     */
    private void requestOrderList() {
        if (this.listRequest != null && !this.listRequest.isFinish()) {
            this.listRequest.finish();
        }
        OrderListCallback callback = new OrderListCallback(false);
        this.listRequest = new GetOrderListRequest();
        this.listRequest.setPage(this.page);
        this.listRequest.filterStatus(this.orderType, this.source);
        if ("xiaodian".equals(this.source)) {
            this.listRequest.setPType(this.storeId);
        }
        if (this.needUserId) {
            this.listRequest.setStoreCode(XUserManager.getUserInfo().storeCode);
        }
        this.listRequest.setRequestListener(callback);
        this.view.onSendRequest(this.listRequest);
    }

    public final void requestRecommend() {
        if (this.recRequest != null && !this.recRequest.isFinish()) {
            this.recRequest.finish();
        }
        // Fixed scene, page size of 20 and this presenter's order type; the page comes from
        // recPage.
        GetRecRequest getRecRequest = new GetRecRequest().setScene("xretail_guesslike_order").setPage(this.recPage).setPageSize(20).setOrderType(this.orderType);
        getRecRequest.pageTrack = "bb/trade/order_list";
        this.recRequest = getRecRequest;
        // Whether this is the first recommendation page is fixed when the request is built, not
        // when it answers.
        this.recRequest.setRequestListener(new RecommendCallback(this.recPage == 1));
        this.view.onSendRequest(this.recRequest);
    }

    public final boolean canLoadMore() {
        if (this.hasMore || this.recHasMore) {
            return true;
        }
        return false;
    }

    final class OrderListCallback implements RequestListener<OrderListModel> {
        private OrderListPresenter outer;
        private boolean firstPage;

        public OrderListCallback(boolean firstPage) {
            this.outer = OrderListPresenter.this;
            this.firstPage = firstPage;
        }

        @Override
        public void onSuccess(final OrderListModel orderListModel) {
            // A null model leaves page and hasMore unchanged, so a later loadMore retries the same
            // page.
            if (orderListModel == null) {
                if (this.firstPage) {
                    this.outer.view.onListError(new IllegalArgumentException("获取请求结果失败"));
                } else {
                    this.outer.view.onLoadMoreError(new IllegalArgumentException("获取请求结果失败"));
                }
                return;
            }
            this.outer.cellManager.getCell(RefreshCellType.class);
            List<ItemCell> contentCells = OrderListConverter.convert(orderListModel).cells;
            if (contentCells != null) {
                // Dividers are added only when a cell is registered under CartCellService.
                DividerInserter dividerInserter = (DividerInserter) this.outer.cellManager.getCell(CartCellService.class);
                if (dividerInserter != null) {
                    contentCells = DividerInserter.addDividers(contentCells);
                }
            }

            this.outer.page++;
            boolean more = true;
            // A value of -1 falls back to whether any cells arrived, 1 means more, and any other
            // value means none. For example, 0 gives false, and -1 with ten cells gives true.
            if (orderListModel.mHasMore != -1) {
                if (orderListModel.mHasMore != 1) {
                    more = false;
                }
                this.outer.hasMore = more;
            } else {
                this.outer.hasMore = contentCells != null && !contentCells.isEmpty();
            }

            if (this.firstPage) {
                this.outer.view.showItems(contentCells);
            } else {
                this.outer.view.appendItems(contentCells);
            }

            // Recommendations start right after the last order page, at recPage, which is 1 after
            // a refresh.
            if (!this.outer.hasMore) {
                this.outer.requestRecommend();
            }
            this.outer.view.showBottomTip(orderListModel.mBottomTip);
            if (this.outer.view != null) {
                // onEmptyResult fires only when the view doesn't skip the tip, more can be loaded,
                // and the cell list is non-null but empty.
                boolean skip = this.outer.view.shouldSkipEmptyTip(this.outer.canLoadMore());
                if (!skip && this.outer.canLoadMore()) {
                    if (contentCells != null && contentCells.isEmpty() && this.outer.view != null) {
                        this.outer.view.onEmptyResult();
                    }
                }
            }
        }

        @Override
        public void onError(Exception throwable) {
            // Errors are routed by page type; no counter or flag changes.
            if (this.firstPage) {
                this.outer.view.onListError(throwable);
            } else {
                this.outer.view.onLoadMoreError(throwable);
            }
        }

        @Override
        public void onComplete() {
        }
    }

    final class RecommendCallback implements RequestListener<RecResult> {
        private OrderListPresenter outer;
        private boolean firstPage;

        public RecommendCallback(boolean firstPage) {
            this.outer = OrderListPresenter.this;
            this.firstPage = firstPage;
        }

        @Override
        public void onSuccess(RecResult result) {
            // With no usable data, recPage stays as it was and, as on an error, recommendation
            // paging ends and the view gets onLoadMoreStart.
            if (result.recData == null || result.recData.mItemModels == null) {
                OrderListView listView = this.outer.view;
                this.outer.recHasMore = false;
                listView.onLoadMoreStart();
                return;
            }
            // recPage advances only on a response with item models, so a failed page is requested
            // again.
            this.outer.recPage++;
            this.outer.recHasMore = result.recData.hasMore;
            if (this.firstPage) {
                this.outer.view.showFirstRecommend(result.recData);
            } else {
                this.outer.view.appendRecommend(result.recData);
            }
        }

        @Override
        public void onError(Exception throwable) {
            // After a failure, canLoadMore depends only on hasMore.
            this.outer.recHasMore = false;
            this.outer.view.onLoadMoreStart();
        }

        @Override
        public void onComplete() {
        }
    }


    /**
     * The presenter never sends requests itself; onSendRequest is expected to dispatch them.
     */
    public interface OrderListView {
        boolean shouldSkipEmptyTip(boolean canLoadMore);

        void onEmptyResult();

        void onListError(Exception exception);

        void onLoadMoreError(Exception exception);

        void onSendRequest(BaseApiRequest baseApiRequest);

        void showBottomTip(BottomTipModel bottomTipModel);

        void showFirstRecommend(RecData recData);

        void showItems(List<ItemCell> list);

        void appendItems(List<ItemCell> list);

        void onLoadMoreStart();

        void appendRecommend(RecData recData);
    }
}
