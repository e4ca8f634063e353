/*
 * Handles the result of a WX bind status request for one BindStatusManager. A non-null result
 * replaces the manager's cached wxStatus. The manager's listener, if set, is told of the result
 * even when it is null. Errors are ignored.
 */
package com.torvilia.xretail.member.setting;

import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;

class BindStatusManager$1 extends RequestTerminator<WXBindStatusModel> {
    private BindStatusManager manager;

    BindStatusManager$1(BindStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRequestSuccess(WXBindStatusModel baseModel) {
        WXBindStatusModel data = baseModel;
        if (data != null) {
            manager.wxStatus = data;
        }
        if (manager.listener != null) {
            manager.listener.onWXStatus(data);
        }
    }

    @Override
    public final void onRequestComplete() {
        super.onRequestComplete();
    }

    @Override
    public final void onRequestError(Exception e) {
    }
}
