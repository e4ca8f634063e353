/*
 * Declares the request that calls the xretail.user.rate.info.submit API method as a POST, typed to
 * produce an ApplyEvaluationResult, with both settings fixed in the constructor.
 */
package com.torvilia.xretail.brand.evaluation.request;

import com.torvilia.xretail.brand.evaluation.model.ApplyEvaluationResult;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class ApplyEvaluationRequest extends BaseApiRequest<ApplyEvaluationResult> {

    public ApplyEvaluationRequest() {
        setApiMethod("xretail.user.rate.info.submit");
        setRequestType(NetRequest.RequestType.POST);
    }
}
