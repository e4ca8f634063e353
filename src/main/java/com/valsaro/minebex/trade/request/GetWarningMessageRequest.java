/*
 * Describes a GET to xretail.safe.warning.get whose response is typed as CommonData; this class
 * sets no params.
 */
package com.valsaro.minebex.trade.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetWarningMessageRequest extends BaseApiRequest<CommonData> {

    public GetWarningMessageRequest() {
        setApiMethod("xretail.safe.warning.get");
        setRequestType(NetRequest.RequestType.GET);
    }
}
