/*
 * Holds the callback and request for adding a pay password. RequestListener is an inner class, so
 * it reads the present's callback field at the moment each answer arrives; setting callback to
 * null silences later answers.
 */
package com.valsaro.minebex.paypwd.present;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.paypwd.model.AddPwdModel;

/**
 * Sets the pay password (encrypted "pwd" with the SMS "token", put in by the caller).
 */
public class AddPwdPresent {

    public AddPwdCallback callback;
    public AddRequest request;

    public AddPwdPresent(AddPwdCallback callback) {
        this.callback = callback;
    }

    public static class AddRequest extends BaseApiRequest<AddPwdModel> {
        public AddRequest() {
            setApiMethod("minebex.trade.paypwd.add");
            setRequestType(NetRequest.RequestType.POST);
        }
    }

    /** Passes the answer to the callback; a refused one shows its message. */
    public class RequestListener implements com.valsaro.minebex.net.RequestListener<AddPwdModel> {
        @Override
        public void onSuccess(AddPwdModel model) {
            if (callback == null) {
                return;
            }
            // A null answer counts as a refusal; a toast appears only when the server sent a
            // message, and onRequestFailed follows either way.
            if (model != null && model.mSuccess) {
                callback.onPwdAdded(model);
            } else {
                if (model != null && model.mMessage != null) {
                    ToastUtil.showToast(model.mMessage);
                }
                callback.onRequestFailed();
            }
        }

        @Override
        public void onError(Exception e) {
            // An error gives no toast and no detail, only onRequestFailed.
            if (callback != null) {
                callback.onRequestFailed();
            }
        }

        /**
         * Nothing happens on completion, so any loading state must be cleared in the two callback
         * methods.
         */
        @Override
        public void onComplete() {
        }
    }

    public interface AddPwdCallback {
        void onPwdAdded(AddPwdModel result);

        void onRequestFailed();
    }
}
