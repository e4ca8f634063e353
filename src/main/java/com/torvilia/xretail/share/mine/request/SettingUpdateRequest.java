/*
 * Request for the xretail.member.conf.ext.update method, sent as POST and typed to ApiResultBean;
 * setShareQrCode stores its one value in mEntityParams under the key shareQrCode.
 */
package com.torvilia.xretail.share.mine.request;

import com.torvilia.xretail.share.mine.request.modle.ApiResultBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/*
 * 更新设置信息的请求：目前只设置了shareQrCode参数
 */
public class SettingUpdateRequest extends BaseApiRequest<ApiResultBean> {
    public SettingUpdateRequest() {
        setApiMethod("xretail.member.conf.ext.update");
        setRequestType(NetRequest.RequestType.POST);
    }

    public final void setShareQrCode(String shareQrCode) {
        mEntityParams.put("shareQrCode", shareQrCode);
    }
}
