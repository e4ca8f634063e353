/*
 * Builds a GET address search answered as SearchAddressResult, with keyword and page carried in
 * URL parameters. Unlike the other address requests here it does not override getHost.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.address.model.SearchAddressResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class SearchAddressRequest extends BaseApiRequest<SearchAddressResult> {

    public SearchAddressRequest() {
        setApiMethod("xretail.member.address.search");
        setRequestType(NetRequest.RequestType.GET);
    }

    /**
     * Both setters return this, so keyword and page can be chained.
     */
    public final SearchAddressRequest setKeyword(final String keyword) {
        mUrlParams.put("keyword", keyword);
        return this;
    }

    public final SearchAddressRequest setPage(final int page) {
        mUrlParams.put("page", page);
        return this;
    }
}
