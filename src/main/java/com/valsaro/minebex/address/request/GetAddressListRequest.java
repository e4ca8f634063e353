/*
 * Builds the call that fetches the user's address list as AddressList; paging and the currently
 * used address go into the URL parameters. The request type is not set here.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.address.model.AddressList;
import com.valsaro.minebex.net.BaseApiRequest;

public class GetAddressListRequest extends BaseApiRequest<AddressList> {

	public GetAddressListRequest() {
		setApiMethod("minebex.user.address.get");
	}

    /**
     * Each setter returns this, so page, page size and current address can be chained in one
     * expression.
     */
    public final GetAddressListRequest setPage(int page) {
        mUrlParams.put("page", page);
        return this;
    }

    public final GetAddressListRequest setPageSize(int pageSize) {
        mUrlParams.put("page_size", pageSize);
        return this;
    }

	/**
	 * 当前使用的地址Id
	 *
	 * @param aid 地址id
	 */
	public final GetAddressListRequest setCurrentUseAid(long aid) {
		// The long id is put into the URL parameters as "current_use_aid".
		mUrlParams.put("current_use_aid", aid);
		return this;
	}

	@Override
	public String getHost() {
		return "https://api.shop.example/gateway/route";
	}

}
