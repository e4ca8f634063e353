/*
 * POST request to xretail.item.share.records, typed to BaseBean; setIids stores its argument
 * unchanged under the key iids in mEntityParams.
 */
package com.torvilia.xretail.share.record;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/*
 * 分享记录请求实体
 */
public class ShareRecordRequest extends BaseApiRequest<BaseBean> {
    public ShareRecordRequest() {
        setApiMethod("xretail.item.share.records");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final void setIids(String iids) {
        mEntityParams.put("iids", iids);
    }
}
