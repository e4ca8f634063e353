/*
 * Handles the reply to a name-authentication request for NameAuthController. Any reply message is
 * toasted, a successful reply fires the controller's click listener and then submits the trade,
 * and errors and completion are handed to the controller's activity.
 */
package com.valsaro.minebex.pay;

import android.text.TextUtils;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.RequestListener;

final class NameAuthController$1 implements RequestListener {
    private NameAuthController controller;

    NameAuthController$1(NameAuthController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object obj) {
        NameAuthController.RespModel model = (NameAuthController.RespModel) obj;
        if (!TextUtils.isEmpty(model.message)) {
            ToastUtil.showToast(model.message);
        }
        // Only a successful reply goes on to the trade; a failed reply has still shown its message
        // above.
        if (model.success) {
            if (this.controller.clickListener != null) {
                this.controller.clickListener.onClick(null);
            }
            this.controller.activity.submitTrade();
        }
    }

    @Override
    public final void onComplete() {
        try {
            // Any exception while dismissing the loading dialog is swallowed, so completion never
            // throws.
            this.controller.activity.dismissLoadingDialog();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onError(Exception e) {
        this.controller.activity.handleException(e);
    }
}
