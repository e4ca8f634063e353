package com.torvilia.xretail.share.forward.request;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.share.forward.modle.ForwardBatchMainDataBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

import java.util.Map;

/**
 * Products of a search to forward together (keywords, eventId; iids keeps a chosen set).
 */
public class ForwardShareSearchAllRequest extends BaseApiRequest<CommonDataModel<ForwardBatchMainDataBean>> {
    public ForwardShareSearchAllRequest() {
        setApiMethod("xretail.forward.search.products.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    /** Adds every entry as a query parameter; a null map adds nothing. */
    public void addParams(Map<String, Object> params) {
        if (params != null) {
            mUrlParams.putAll(params);
        }
    }
}
