/*
 * Loads one order's detail through the merge request sender and passes the parsed result to a
 * DetailView. loadDetail cancels any unfinished detail request and sends a new one. The shared
 * mergeListener then looks that request up in the result and exception maps. On a parsed response
 * it records item ids, chooses the footer, converts the model to cells, optionally drops
 * seller-info cells and shows them; any missing or unparsable result is reported as an error.
 * Every callback ends with onRequestFinish(1). The recommendation fields are read and written by
 * OrderDetailRecommendListener.
 */
package com.valsaro.minebex.order.activity;

import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.HotPlugManager;
import com.valsaro.minebex.hbhotplugui.service.CartCellService;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.model.CommonModel;
import com.valsaro.minebex.net.mergerequest.MergeBaseApiRequest;
import com.valsaro.minebex.net.mergerequest.MergeListener;
import com.valsaro.minebex.net.mergerequest.MergeRequest;
import com.valsaro.minebex.net.mergerequest.MergeRequestSender;
import com.valsaro.minebex.order.hotpotui.adapter.CommonModelConverter;
import com.valsaro.minebex.order.hotpotui.adapter.SellerInfoConfig;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderSellerInfoCell;
import com.valsaro.minebex.order.request.GetOrderDetailNewRequest;
import com.valsaro.minebex.recommend.model.RecommendData;
import com.valsaro.minebex.recommend.request.GetRecommendRequest;
import com.valsaro.minebex.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class OrderDetailPresenter {
    /**
     * Read by the listener at the moment it fires, so map lookups always use the most recently
     * sent request.
     */
    GetOrderDetailNewRequest detailRequest;
    /**
     * Cells last passed to showItems, after seller-info filtering; null until a detail load
     * produces a non-null cell list.
     */
    public List<ItemCell> items;
    DetailView view;
    HotPlugManager cellManager;
    /**
     * Taken from extObj's item_ids; it keeps its previous value when a response lacks that key or
     * holds a non-primitive there.
     */
    String itemIds;
    GetRecommendRequest recommendRequest;
    /**
     * Next recommendation page; 0 means none has been shown yet, which the recommend listener
     * turns into showRecommend's firstPage flag.
     */
    int recommendPage = 0;
    boolean hasMore = false;
    /**
     * A single listener instance serves every loadDetail call.
     */
    private MergeListener mergeListener = new MergeListener() {
        @Override
        public final void onMergeFinished(Map<MergeBaseApiRequest, Exception> exceptions, Map<MergeBaseApiRequest, String> results) {
            // May be null even on the error paths below, in which case the view receives
            // onRequestError(null, 1).
            Exception exception = exceptions == null ? null : exceptions.get(OrderDetailPresenter.this.detailRequest);
            if (results != null) {
                String detailResult = results.get(OrderDetailPresenter.this.detailRequest);
                if (detailResult != null) {
                    CommonModel orderDetailNew = JsonUtils.fromJson(detailResult, CommonModel.class);
                    if (orderDetailNew != null) {
                        OrderDetailPresenter orderDetailPresenter = OrderDetailPresenter.this;
                        // getAsString is only called on a primitive, because Gson throws for
                        // objects and arrays.
                        if (orderDetailNew.extObj != null && orderDetailNew.extObj.has("item_ids") && orderDetailNew.extObj.get("item_ids").isJsonPrimitive()) {
                            orderDetailPresenter.itemIds = orderDetailNew.extObj.get("item_ids").getAsString();
                        }
                        // The footer properties are shown only when extObj has a footer, its
                        // visible flag is true and properties is non-empty; every other case
                        // passes null so the view clears any earlier footer.
                        if (orderDetailNew.extObj == null || !orderDetailNew.extObj.has("footer")) {
                            orderDetailPresenter.view.showFooter(null);
                        } else {
                            JsonObject footer = orderDetailNew.extObj.getAsJsonObject("footer");
                            if (footer.get("visible").getAsBoolean()) {
                                JsonObject property = footer.getAsJsonObject("properties");
                                if (property == null || property.size() <= 0) {
                                    orderDetailPresenter.view.showFooter(null);
                                } else {
                                    orderDetailPresenter.view.showFooter(property);
                                }
                            } else {
                                orderDetailPresenter.view.showFooter(null);
                            }
                        }
                        OrderDetailPresenter.this.cellManager.getCell(RefreshCellType.class);
                        // A null cell list skips showItems, leaving the previous items and the
                        // items field untouched.
                        List<ItemCell> items = CommonModelConverter.convert(orderDetailNew).cells;
                        if (items != null && OrderDetailPresenter.this.view != null) {
                            // Filtering happens only when a cell is registered under
                            // CartCellService and its removeSellerInfo is true. For example,
                            // [SellerInfo, Goods, Price] becomes [Goods, Price]. Otherwise the
                            // converted list passes through unchanged and in order.
                            SellerInfoConfig config = (SellerInfoConfig) OrderDetailPresenter.this.cellManager.getCell(CartCellService.class);
                            if (config != null) {
                                // A new list is filled, so the list returned by the converter is
                                // not modified.
                                List<ItemCell> cacheItems = new ArrayList<>(items.size());
                                for (int i = 0; items != null && i < items.size(); i++) {
                                    if (items.get(i) instanceof OrderSellerInfoCell) {
                                        if (!config.removeSellerInfo) {
                                            cacheItems.add(items.get(i));
                                        }
                                    } else {
                                        cacheItems.add(items.get(i));
                                    }
                                }
                                items = cacheItems;
                            }
                            OrderDetailPresenter.this.view.showItems(items);
                            OrderDetailPresenter.this.items = items;
                        }
                        if (OrderDetailPresenter.this.view != null) {
                            // Sent after items and footer on a parsed response; none of the error
                            // branches call it.
                            OrderDetailPresenter.this.view.onRequestStart(1);
                        }
                    } else if (OrderDetailPresenter.this.view != null) {
                        OrderDetailPresenter.this.view.onRequestError(exception, 1);
                    }
                } else if (OrderDetailPresenter.this.view != null) {
                    OrderDetailPresenter.this.view.onRequestError(exception, 1);
                }
            } else if (OrderDetailPresenter.this.view != null) {
                OrderDetailPresenter.this.view.onRequestError(exception, 1);
            }
            // Runs on every path, success or error, as long as a view is attached.
            if (OrderDetailPresenter.this.view != null) {
                OrderDetailPresenter.this.view.onRequestFinish(1);
            }
        }
    };

    /**
     * requestType is 1 for the detail load here and 2 for calls made by
     * OrderDetailRecommendListener.
     */
    public interface DetailView {
        void onRequestError(Exception exception, int requestType);

        void onRequestFinish(int requestType);

        void onRequestStart(int requestType);

        void showFooter(JsonObject jsonObject);

        void showItems(List<ItemCell> list);

        void showRecommend(RecommendData recommendData, boolean firstPage);
    }

    public OrderDetailPresenter(DetailView view, HotPlugManager cellManager) {
        this.view = view;
        this.cellManager = cellManager;
    }

    public final void loadDetail(String oid) {
        // An unfinished earlier request is finished before being replaced.
        if (this.detailRequest != null && !this.detailRequest.isFinished) {
            this.detailRequest.finish();
        }
        this.detailRequest = new GetOrderDetailNewRequest();
        // String.valueOf turns a null oid into the text "null" rather than throwing.
        this.detailRequest.setOid(String.valueOf(oid));
        MergeRequest mergeRequest = new MergeRequest(this.detailRequest);
        mergeRequest.listener = this.mergeListener;
        MergeRequestSender.send(mergeRequest);
    }
}
