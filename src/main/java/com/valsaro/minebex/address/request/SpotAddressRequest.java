/*
 * Builds the POST call for the cloud address method, answered as SpotAddressModel; it sets no
 * parameters and does not override getHost.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.address.model.SpotAddressModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class SpotAddressRequest extends BaseApiRequest<SpotAddressModel> {
    public SpotAddressRequest() {
        setApiMethod("minebex.xretail.member.cloud.address");
        setRequestType(NetRequest.RequestType.POST);
    }
}
