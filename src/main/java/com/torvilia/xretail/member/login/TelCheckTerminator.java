/*
 * Routes the tel check result. A number flagged new gets the privacy dialog with the server's
 * registration text before any code is sent. Any other answer sends the code directly.
 */
package com.torvilia.xretail.member.login;

import com.torvilia.xretail.member.login.model.TelCheckModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;

/**
 * 手机号检查接口回调类：新手机号会显示弹窗
 */
class TelCheckTerminator extends RequestTerminator<TelCheckModel> {
    private AbstractLoginActivity activity;
    private String tel;

    TelCheckTerminator(AbstractLoginActivity activity, String tel) {
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    public final void onRequestSuccess(TelCheckModel resultData) {
        TelCheckModel telCheckModel = resultData;
        // A null model or null data counts as not new and goes straight to sendCode.
        if (telCheckModel != null && telCheckModel.data != null && telCheckModel.data.newTel) {//如果是新手机，需要步骤1: 弹出隐私弹窗
            activity.showPrivacyDialog(tel, telCheckModel.data.mRegisterIntimityText);
        } else {//否则走步骤2：发送验证码
            activity.sendCode(tel);
        }
    }

    @Override
    public final void onRequestComplete() {
        super.onRequestComplete();
    }

    /**
     * A failed check still sends the code, skipping the privacy dialog, so login is not blocked by
     * the check.
     */
    @Override
    public final void onRequestError(Exception e) {//接口访问失败，走步骤2：发送验证码
        activity.sendCode(tel);
    }
}
