/*
 * Describes the GET call that claims a coupon; the presenter adds encodeActivityId and checks only
 * the reply's success flag.
 */
package com.torvilia.xretail.brand.coupon.requests;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetTakeCouponRequest extends BaseApiRequest<CommonDataModel> {
    public GetTakeCouponRequest() {
        setApiMethod("xretail.event.coupon.send");
        setRequestType(NetRequest.RequestType.GET);
    }
}
