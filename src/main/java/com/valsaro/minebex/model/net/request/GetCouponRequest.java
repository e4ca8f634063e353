/*
 * GET request for one page of the user's coupons, parsed as CouponList. The constructor fixes the
 * method and verb; each setter adds one query value to mUrlParams and returns this, so the calls
 * chain before sending.
 */
package com.valsaro.minebex.model.net.request;

import com.valsaro.minebex.model.CouponList;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * One page of the user's coupons. The cursor values (c_p_max, cb_p_max, cc_p_max, brand_page,
 * type) of the last page are sent back for the next one.
 */
public class GetCouponRequest extends BaseApiRequest<CouponList> {

    public GetCouponRequest() {
        setApiMethod("minebex.user.coupon.list.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public GetCouponRequest setStatus(int status) {
        mUrlParams.put("status", status);
        return this;
    }

    /**
     * Page and page_size go out as query values, e.g. setPage(2).setPageSize(20) sends page=2 and
     * page_size=20.
     */
    public GetCouponRequest setPage(int page) {
        mUrlParams.put("page", page);
        return this;
    }

    public GetCouponRequest setPageSize(int pageSize) {
        mUrlParams.put("page_size", pageSize);
        return this;
    }

    /**
     * The three *_p_max setters and setBrandPage take ints and always add their key, so a caller
     * that has no cursor value should leave the setter uncalled rather than pass 0.
     */
    public GetCouponRequest setCPMax(int cPMax) {
        mUrlParams.put("c_p_max", cPMax);
        return this;
    }

    public GetCouponRequest setCbPMax(int cbPMax) {
        mUrlParams.put("cb_p_max", cbPMax);
        return this;
    }

    public GetCouponRequest setCcPMax(int ccPMax) {
        mUrlParams.put("cc_p_max", ccPMax);
        return this;
    }

    public GetCouponRequest setBrandPage(int brandPage) {
        mUrlParams.put("brand_page", brandPage);
        return this;
    }

    /**
     * A null type adds no key at all, so the query then has no type parameter instead of an empty
     * one; every int setter always adds its key.
     */
    public GetCouponRequest setType(String type) {
        if (type != null) {
            mUrlParams.put("type", type);
        }
        return this;
    }
}
