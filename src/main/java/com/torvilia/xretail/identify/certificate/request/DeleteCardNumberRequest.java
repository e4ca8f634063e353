package com.torvilia.xretail.identify.certificate.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * POST to minebex.user.card.del. The card to remove is named by its cid.
 */
public class DeleteCardNumberRequest extends BaseApiRequest<CommonData> {

    public DeleteCardNumberRequest() {
        setApiMethod("minebex.user.card.del");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final DeleteCardNumberRequest withCardId(int cid){
        mEntityParams.put("cid", cid);
        return this;
    }
}
