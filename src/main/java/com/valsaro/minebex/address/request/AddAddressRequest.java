/*
 * Builds the POST call that adds a user address and parses the reply as AddressUpdateData; no
 * parameters are set here, only the method name, request type and gateway host.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.address.model.AddressUpdateData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class AddAddressRequest extends BaseApiRequest<AddressUpdateData> {

	public AddAddressRequest() {
		setApiMethod("minebex.user.address.add");
		setRequestType(NetRequest.RequestType.POST);
	}

	@Override
	public String getHost() {
		return "https://api.shop.example/gateway/route";
	}
}
