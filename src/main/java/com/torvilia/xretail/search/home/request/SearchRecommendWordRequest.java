/*
 * Configures a GET request for the xretail.search.hotwords.get API method, typed through
 * BaseApiRequest to answer with a SearchRecommendModel.
 */
package com.torvilia.xretail.search.home.request;

import com.torvilia.xretail.search.home.request.model.SearchRecommendModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class SearchRecommendWordRequest extends BaseApiRequest<SearchRecommendModel> {
    public SearchRecommendWordRequest() {
        setRequestType(NetRequest.RequestType.GET);
        setApiMethod("xretail.search.hotwords.get");
    }
}
