/*
 * POST request that activates a coupon. The constructor fixes the API method and verb, and the
 * chained setters put id and type into mEntityParams; the answer is parsed as CommonData.
 */
package com.valsaro.minebex.model.net.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * Activates a coupon by its number for the signed-in user.
 */
public class CheckCouponRequest extends BaseApiRequest<CommonData> {

    public CheckCouponRequest() {
        setApiMethod("minebex.user.coupon.activate");
        setRequestType(NetRequest.RequestType.POST);
    }

    public CheckCouponRequest setId(String id) {
        // Returns this so that setId and setType chain on the new request.
        mEntityParams.put("id", id);
        return this;
    }

    public CheckCouponRequest setType(int type) {
        mEntityParams.put("type", type);
        return this;
    }
}
