package com.torvilia.xretail.share.forward.request;

import com.torvilia.xretail.share.forward.modle.ShareBrandUrlModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * The share link (or share template) of a brand event with the chosen forward settings; the caller
 * puts eventId and the settings in mUrlParams.
 */
public class GetShareUrlInfoRequest extends BaseApiRequest<ShareBrandUrlModel> {
    public GetShareUrlInfoRequest() {
        setApiMethod("xretail.forward.event.share.get");
        setRequestType(NetRequest.RequestType.GET);
    }
}
