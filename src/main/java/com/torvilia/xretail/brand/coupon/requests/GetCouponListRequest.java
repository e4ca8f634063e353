/*
 * Describes the GET call to the coupon list API method; the presenter adds eventId to its URL
 * parameters and reads the reply as a CommonDataModel wrapping CouponData.
 */
package com.torvilia.xretail.brand.coupon.requests;

import com.torvilia.xretail.brand.coupon.module.CouponData;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetCouponListRequest extends BaseApiRequest<CommonDataModel<CouponData>> {
    public GetCouponListRequest() {
        setApiMethod("xretail.event.coupon.list.v2");
        setRequestType(NetRequest.RequestType.GET);
    }
}
