/*
 * GET request for one page of rates. Each setter puts one URL parameter and returns the request,
 * so the calls can be chained.
 */
package com.torvilia.xretail.brand.rate.request;

import com.torvilia.xretail.brand.rate.model.RateModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * One page of the rates (buyer reviews with pictures) of a product.
 */
public class GetRateListRequest extends BaseApiRequest<RateModel> {

    public GetRateListRequest() {
        setApiMethod("xretail.item.rate.list.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public GetRateListRequest setPage(int page) {
        mUrlParams.put("page", page);
        return this;
    }

    public GetRateListRequest setPageSize(int pageSize) {
        mUrlParams.put("page_size", pageSize);
        return this;
    }

    /**
     * The value goes out under the iid key.
     */
    public GetRateListRequest setSkuId(String skuId) {
        mUrlParams.put("iid", skuId);
        return this;
    }

    /**
     * Sent as the tag parameter.
     */
    public GetRateListRequest setSkuPropIds(String skuPropIds) {
        mUrlParams.put("tag", skuPropIds);
        return this;
    }

    public GetRateListRequest setRateId(String rateId) {
        mUrlParams.put("rate_id", rateId);
        return this;
    }
}
