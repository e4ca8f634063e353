/*
 * Paged order-list request with ten orders per page. filterStatus turns a tab index into a
 * type/status pair of URL parameters. setStoreCode adds a store filter only when one is given. The
 * setters return the request so calls can be chained.
 */
package com.valsaro.minebex.order.request;

import android.text.TextUtils;

import com.valsaro.minebex.frame.model.PageRequest;
import com.valsaro.minebex.order.model.OrderListModel;

public class GetOrderListRequest extends PageRequest<OrderListModel> {
    public GetOrderListRequest() {
        super();
        setPageSize(10);
        setApiMethod("minebex.trade.order.list.get");
    }

    /**
     * Tabs 0 and 1 query type trade, and tabs 2 to 5 query type order. Any other index adds
     * nothing, so earlier type/status values stay in place.
     */
    public final GetOrderListRequest filterStatus(int tabIndex, String storeType) {
        if (tabIndex == 0) { // 全部
            mUrlParams.put("type", "trade");
            mUrlParams.put("status", "all");
        } else if (tabIndex == 1) { // 待付款
            mUrlParams.put("type", "trade");
            mUrlParams.put("status", "wait_for_pay");
        } else if (tabIndex == 2) { // 待发货
            mUrlParams.put("type", "order");
            mUrlParams.put("status", "wait_for_ship");
        } else if (tabIndex == 3) { // 待收货
            mUrlParams.put("type", "order");
            mUrlParams.put("status", "wait_for_receive");
        } else if (tabIndex == 5 || tabIndex == 4) { // 待评价
            mUrlParams.put("type", "order");
            // With the literal on the left, a null storeType yields false instead of throwing.
            if ("xiaodian".equals(storeType)) {
                mUrlParams.put("status", "done");
            } else {
                mUrlParams.put("status", "wait_for_comment");
            }
        }
        return this;
    }

    public final GetOrderListRequest setPType(int type) {
        mUrlParams.put("pType", type);
        return this;
    }


    /**
     * 店铺订单的筛选参数，没有就不传
     */
    public final GetOrderListRequest setStoreCode(String shopCode) {
        // TextUtils.isEmpty treats null and "" alike, so both skip the parameter, and a store code
        // set earlier is not removed.
        if (!TextUtils.isEmpty(shopCode)) {
            mUrlParams.put("storeCode", shopCode);
        }
        return this;
    }
}
