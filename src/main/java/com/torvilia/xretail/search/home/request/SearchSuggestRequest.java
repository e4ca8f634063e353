/*
 * Configures a GET request for the xretail.item.search.hint API method, typed to
 * SearchSuggestModel. The two setters put the query values keywords and searchScene into the
 * inherited mUrlParams.
 */
package com.torvilia.xretail.search.home.request;

import android.text.TextUtils;

import com.torvilia.xretail.search.home.request.model.SearchSuggestModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class SearchSuggestRequest extends BaseApiRequest<SearchSuggestModel> {
    public SearchSuggestRequest() {
        setApiMethod("xretail.item.search.hint");
        setRequestType(NetRequest.RequestType.GET);
    }

    public final void setKeywords(String keywords) {
        // Unlike setSearchScene, the keyword is stored as given, with no default for null or empty
        // input.
        this.mUrlParams.put("keywords", keywords);
    }

    public final void setSearchScene(String sceneParam) {
        // TextUtils.isEmpty treats null and "" alike, so both are sent as "0" while any other
        // value passes through; e.g. null gives "0", "2" gives "2".
        this.mUrlParams.put("searchScene", TextUtils.isEmpty(sceneParam) ? "0" : sceneParam);
    }
}
