/*
 * Builds a GET request for the xretail.share.setting.get API method whose reply is typed as
 * ShareSettingWrapperBean. The constructor fixes the method name and verb, and the setters add the
 * type, iid and skuId URL parameters and return this so calls can be chained.
 */
package com.torvilia.xretail.share.setting.request;

import com.torvilia.xretail.share.setting.request.modle.ShareSettingWrapperBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class ShareSettingRequest extends BaseApiRequest<ShareSettingWrapperBean> {
    public ShareSettingRequest() {
        setApiMethod("xretail.share.setting.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public ShareSettingRequest setType(String type) {
        this.mUrlParams.put("type", type);
        return this;
    }

    public ShareSettingRequest setIid(String iid) {
        this.mUrlParams.put("iid", iid);
        return this;
    }

    public ShareSettingRequest setSkuId(String skuId) {
        this.mUrlParams.put("skuId", skuId);
        return this;
    }
}
