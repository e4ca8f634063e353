/*
 * Builds the POST call that updates a user address, answered as AddressUpdateData; applyAddress
 * copies all the editable fields of an Address into the request body.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.address.model.AddressUpdateData;
import com.valsaro.minebex.model.Address;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class UpdAddressRequest extends BaseApiRequest<AddressUpdateData> {

	public UpdAddressRequest() {
		setApiMethod("minebex.user.address.update");
		setRequestType(NetRequest.RequestType.POST);
	}

	/**
	 * Puts nine fields into the entity parameters under the server's short keys, with province,
	 * city and area sent as ids. A null address throws NullPointerException on the first put.
	 */
	public final void applyAddress(Address address) {
		mEntityParams.put("aid", address.mId);
		mEntityParams.put("name", address.mName);
		mEntityParams.put("tel", address.mPhone);
		mEntityParams.put("province", address.mProvinceId);
		mEntityParams.put("city", address.mCityId);
		mEntityParams.put("area", address.mAreaId);
		mEntityParams.put("address", address.mDetail);
		mEntityParams.put("zip", address.mZip);
		mEntityParams.put("is_default", address.mIsDefault);
	}

	@Override
	public String getHost() {
		return "https://api.shop.example/gateway/route";
	}
}
