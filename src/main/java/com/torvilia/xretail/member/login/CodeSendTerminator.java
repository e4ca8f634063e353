/*
 * Handles the member.code.send result queued by sendCode. The server message is toasted either
 * way. Only a successful send starts the activity's countdown timer, which keeps the resend view
 * disabled for sixty seconds.
 */
package com.torvilia.xretail.member.login;

import com.torvilia.xretail.member.login.model.CodeModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.dovar.dtoast.ToastUtil;

/**
 * 验证码发送回调类
 */
class CodeSendTerminator extends RequestTerminator<CodeModel> {
    private AbstractLoginActivity activity;

    CodeSendTerminator(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(CodeModel resultData) {
        CodeModel codeModel = resultData;
        if (codeModel.success) {
            ToastUtil.showToast(codeModel.message);
            activity.countDownTimer.start();
        } else {
            ToastUtil.showToast(codeModel.message);
        }
    }

    @Override
    public final void onRequestComplete() {
        activity.dismissLoadingDialog();
    }

    @Override
    public final void onRequestError(Exception e) {
        activity.handleException(e);
    }
}
