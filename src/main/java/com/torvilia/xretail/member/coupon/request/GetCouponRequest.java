/*
 * Sets up a GET call to the coupon list API method, always for page 1; the reply is typed as a
 * CouponResult wrapped in CommonDataModel.
 */
package com.torvilia.xretail.member.coupon.request;

import com.torvilia.xretail.member.coupon.model.CouponResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetCouponRequest extends BaseApiRequest<CommonDataModel<CouponResult>> {

    public GetCouponRequest() {

        setApiMethod("xretail.member.coupon.list");
        setRequestType(NetRequest.RequestType.GET);
        mUrlParams.put("page", 1);
    }
}
