/*
 * Request for the xretail.member.conf.ext.get method, sent as POST and typed to
 * ShareMineSettingWrapperBean; it sets no parameters here.
 */
package com.torvilia.xretail.share.mine.request;

import com.torvilia.xretail.share.mine.request.modle.ShareMineSettingWrapperBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

/*
 * 获取分享设置的网络请求类
 */
public class ShareMineSettingRequest extends BaseApiRequest<ShareMineSettingWrapperBean> {

    public ShareMineSettingRequest() {
        setApiMethod("xretail.member.conf.ext.get");
        setRequestType(NetRequest.RequestType.POST);
    }

}
