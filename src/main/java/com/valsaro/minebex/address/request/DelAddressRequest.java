/*
 * Builds the POST call that deletes one user address, answered with CommonData; the address to
 * remove is given through setAddressId before the request is sent.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class DelAddressRequest extends BaseApiRequest<CommonData> {

	public DelAddressRequest() {
		setApiMethod("minebex.user.address.del");
		setRequestType(NetRequest.RequestType.POST);
	}

	/**
	 * Stores the id in the entity parameters under the key "aid", the same key UpdAddressRequest
	 * uses for an address id.
	 */
	public final void setAddressId(int addressId) {
		mEntityParams.put("aid", addressId);
	}

	@Override
	public String getHost() {
		return "https://api.shop.example/gateway/route";
	}
}
