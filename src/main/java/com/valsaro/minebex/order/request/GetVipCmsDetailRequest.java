/*
 * Builds the API request for a VipCmsDetail, fixing the method name in the constructor and sending
 * the value passed to setOid as the oid URL parameter.
 */
package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.VipCmsDetail;

/**
 * 获取 VIP CMS 详情
 */
public class GetVipCmsDetailRequest extends BaseApiRequest<VipCmsDetail> {

    public GetVipCmsDetailRequest() {
        setApiMethod("minebex.vip.cms.detail.get");
    }

    public void setOid(String oid) {
        mUrlParams.put("oid", oid);
    }
}
