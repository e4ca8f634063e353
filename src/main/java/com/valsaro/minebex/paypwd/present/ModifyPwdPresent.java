/*
 * Routes the answer of minebex.trade.paypwd.update to a ModifyPwdCallback: an accepted answer goes
 * to onSuccess, a refused, empty or failed one to onFail with whatever message there is, and
 * onComplete is forwarded after. The listener is an inner class, so it reads the present's
 * callback field when each answer arrives, and clearing that field silences it.
 */
package com.valsaro.minebex.paypwd.present;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.paypwd.model.ModifyPwdModel;

/**
 * Changes the pay password (encrypted "pwd" with the SMS "token", put in by the caller).
 */
public class ModifyPwdPresent {

    public ModifyPwdCallback callback;
    public ModifyRequest request;

    public ModifyPwdPresent(ModifyPwdCallback callback) {
        this.callback = callback;
    }

    public static class ModifyRequest extends BaseApiRequest<ModifyPwdModel> {
        public ModifyRequest() {
            setApiMethod("minebex.trade.paypwd.update");
            setRequestType(NetRequest.RequestType.POST);
        }
    }

    public class ModifyRequestListener implements RequestListener<ModifyPwdModel> {
        @Override
        public void onSuccess(ModifyPwdModel model) {
            if (callback == null) {
                return;
            }
            if (model != null && model.mSuccess) {
                callback.onSuccess(model);
            } else {
                // The message is null when the answer itself is null or carries none, so onFail
                // must accept null.
                callback.onFail(model != null ? model.mMessage : null);
            }
        }

        @Override
        public void onError(Exception e) {
            if (callback != null) {
                // An error passes the exception's own message, possibly null, in place of server
                // text.
                callback.onFail(e != null ? e.getMessage() : null);
            }
        }

        @Override
        public void onComplete() {
            // Unlike the add and verify listeners, this one forwards completion, so a screen can
            // hide its progress in one place.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public interface ModifyPwdCallback {
        void onStart();

        void onComplete();

        void onSuccess(ModifyPwdModel model);

        void onFail(String msg);
    }
}
