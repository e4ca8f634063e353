/*
 * Routes the answer of minebex.trade.paypwd.verify to a VerifyPwdCallback through the inner
 * RequestListener, which reads the present's callback field when the answer arrives.
 */
package com.valsaro.minebex.paypwd.present;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.paypwd.model.VerifyPwdModel;

/**
 * Checks the pay password (encrypted "pwd", put in by the caller) before a balance payment.
 */
public class VerifyPwdPresent {

    public VerifyPwdCallback callback;
    public VerifyPwdRequest request;

    public VerifyPwdPresent(VerifyPwdCallback callback) {
        this.callback = callback;
    }

    public static class VerifyPwdRequest extends BaseApiRequest<VerifyPwdModel> {
        public VerifyPwdRequest() {
            setApiMethod("minebex.trade.paypwd.verify");
            setRequestType(NetRequest.RequestType.POST);
        }
    }

    /** A right password goes to onPwdVerified, a wrong one (with its extras) to onVerifyFailed. */
    public class RequestListener implements com.valsaro.minebex.net.RequestListener<VerifyPwdModel> {
        @Override
        public void onSuccess(VerifyPwdModel model) {
            if (callback == null) {
                return;
            }
            if (model != null && model.mSuccess) {
                callback.onPwdVerified(model);
            } else {
                // A null answer also comes here, so onVerifyFailed must check for null before
                // reading mVerifyExtras for tries left or lock data.
                callback.onVerifyFailed(model);
            }
        }

        @Override
        public void onError(Exception e) {
            if (callback != null) {
                // An error is kept apart from a wrong password: with no answer there are no tries
                // left or lock data to show.
                callback.onRequestFailed();
            }
        }

        /**
         * Nothing is done on completion; each answer has already reached at most one of the three
         * callback methods.
         */
        @Override
        public void onComplete() {
        }
    }

    public interface VerifyPwdCallback {
        void onPwdVerified(VerifyPwdModel result);

        void onVerifyFailed(VerifyPwdModel result);

        void onRequestFailed();
    }
}
