/*
 * Declares a GET request on the xretail.user.rate.info.get API method, typed to an EvaluationModel
 * result, with both settings fixed in the constructor.
 */
package com.torvilia.xretail.brand.evaluation.request;

import com.torvilia.xretail.brand.evaluation.model.EvaluationModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetEvaluationRequest extends BaseApiRequest<EvaluationModel> {

    public GetEvaluationRequest() {
        setApiMethod("xretail.user.rate.info.get");
        setRequestType(NetRequest.RequestType.GET);
    }
}
