/*
 * Request for an order's pending rating details, sent as minebex.rate.order.get. setOid adds the
 * order id as the "oid" URL parameter.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.RatingDetail;

/**
 * 获取订单待评价信息
 */
public class GetRatingDetailRequest extends BaseApiRequest<RatingDetail> {

    public GetRatingDetailRequest() {
        setApiMethod("minebex.rate.order.get");
    }

    public void setOid(String oid) {
        mUrlParams.put("oid", oid);
    }
}
