/*
 * Handles the member.login result from the confirm button. On success it stores the returned
 * session together with the typed phone number and the op type, then hands off to
 * LoginHelper.login. On failure or error it reports the problem and closes the loading dialog.
 */
package com.torvilia.xretail.member.login;

import com.torvilia.xretail.member.login.model.QuickLoginModel;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * 登录回调类
 */
class QuickLoginTerminator extends RequestTerminator<QuickLoginModel> {
    private AbstractLoginActivity activity;

    QuickLoginTerminator(AbstractLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestSuccess(QuickLoginModel resultData) {
        QuickLoginModel resultModel = resultData;
        if (resultModel.success) {
            // The number is read from the field at response time, not taken from the request.
            String phoneNumber = activity.phoneEdit.getText().toString();
            // When session data is absent nothing is saved, but login still proceeds.
            if (resultModel.mQuickLoginData != null) {
                LoginHelper.saveSession(activity, resultModel.mQuickLoginData.session, phoneNumber);

                PreferenceUtils.save(activity, "x_user_op_type", resultModel.mQuickLoginData.opType);
            }

            // 登录成功，完成后续流程
            LoginHelper.login(activity);
        } else {
            ToastUtil.showToast(resultModel.message);
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public final void onRequestError(Exception e) {
        activity.handleException(e);
        activity.dismissLoadingDialog();
    }

    /**
     * Nothing to do here: the failure and error paths dismiss the loading dialog themselves, and
     * success hands off to LoginHelper.login.
     */
    @Override
    public final void onRequestComplete() {
    }
}
