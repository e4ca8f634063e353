/*
 * Requests the mine page data. It is a GET to the v2 page method, and its reply is parsed as a
 * CommonDataModel wrapping MinePageResult. The presenter attaches a listener and dispatches it.
 */
package com.torvilia.xretail.member.home.requests;

import com.torvilia.xretail.member.home.model.MinePageResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetMineRequest extends BaseApiRequest<CommonDataModel<MinePageResult>> {
    public GetMineRequest() {
        setApiMethod("xretail.member.minepage.get.v2");
        setRequestType(NetRequest.RequestType.GET);
    }
}
