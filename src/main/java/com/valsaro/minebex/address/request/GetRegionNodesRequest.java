/*
 * Builds the POST call that loads region nodes as a RegionNodeList, each time for one parent
 * region given through setParentId.
 */
package com.valsaro.minebex.address.request;

import com.valsaro.minebex.address.model.RegionNodeList;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetRegionNodesRequest extends BaseApiRequest<RegionNodeList> {

	public GetRegionNodesRequest() {
		setApiMethod("minebex.region.nodes.get");
		setRequestType(NetRequest.RequestType.POST);
	}

	/**
	 * The parent id goes into the entity parameters as "parent_id"; returning this lets the call
	 * chain.
	 */
	public final GetRegionNodesRequest setParentId(final int pid) {
		mEntityParams.put("parent_id", pid);
		return this;
	}

	@Override
	public String getHost() {
		return "https://api.shop.example/gateway/route";
	}
}
