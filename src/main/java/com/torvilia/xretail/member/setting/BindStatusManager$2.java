/*
 * Handles the result of a bind status request for one BindStatusManager. A non-null
 * AlipayBindStatusModel replaces the manager's cached alipayStatus. Completion defers to the base
 * class, and errors are dropped without notifying anyone.
 */
package com.torvilia.xretail.member.setting;

import com.torvilia.xretail.member.setting.model.AlipayBindStatusModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;

class BindStatusManager$2 extends RequestTerminator<AlipayBindStatusModel> {
    private com.torvilia.xretail.member.setting.BindStatusManager manager;

    BindStatusManager$2(BindStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRequestSuccess(AlipayBindStatusModel baseModel) {
        AlipayBindStatusModel data = baseModel;
        if (data != null) {
            manager.alipayStatus = data;
        }
        // A null result still reaches onAlipayStatus, so listeners must accept null.
        if (this.manager.listener != null) {
            this.manager.listener.onAlipayStatus(data);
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
