/*
 * Configures a GET request for the "xretail.share.products.get" API, typed to ShareWrapperBean,
 * and lets callers add an eventId URL parameter.
 */
package com.torvilia.xretail.share.all.request;

import com.torvilia.xretail.share.all.request.modle.ShareWrapperBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class ShareRequest extends BaseApiRequest<ShareWrapperBean> {

    public ShareRequest() {
        setApiMethod("xretail.share.products.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public void setEventId(String eventId) {
        mUrlParams.put("eventId", eventId);
    }
}
