package com.torvilia.xretail.share.setting.request;

import com.torvilia.xretail.share.setting.request.modle.ShareSettingWrapperBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * Builds the GET call to "xretail.share.setting.get"; each setter adds one query parameter and
 * returns this, so calls can be chained.
 */
public class ShareSettingRequest extends BaseApiRequest<ShareSettingWrapperBean> {
    public ShareSettingRequest() {
        setApiMethod("xretail.share.setting.get");
        setRequestType(NetRequest.RequestType.GET);
    }

    public ShareSettingRequest setType(String str) {
        this.mUrlParams.put("type", str);
        return this;
    }

    public ShareSettingRequest setIid(String str) {
        this.mUrlParams.put("iid", str);
        return this;
    }

    public ShareSettingRequest setSkuId(String str) {
        this.mUrlParams.put("skuId", str);
        return this;
    }
}
