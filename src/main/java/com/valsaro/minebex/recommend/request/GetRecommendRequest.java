package com.valsaro.minebex.recommend.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.recommend.model.RecommendResult;

/**
 * The items recommended for one order (order detail, pay success), page by page. The page asked
 * for is kept in page so the callbacks can read it back.
 */
public class GetRecommendRequest extends BaseApiRequest<RecommendResult> {

    public int page;

    public GetRecommendRequest() {
        setApiMethod("minebex.trade.recom.list.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public static GetRecommendRequest newInstance(int tradeId) {
        GetRecommendRequest request = new GetRecommendRequest();
        request.mUrlParams.put("tid", tradeId);
        return request;
    }

    public GetRecommendRequest setPage(int page) {
        this.page = page;
        mUrlParams.put("page", page);
        return this;
    }
}
