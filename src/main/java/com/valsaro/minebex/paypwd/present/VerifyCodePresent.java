package com.valsaro.minebex.paypwd.present;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestExecutor;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.paypwd.model.VerifyModel;

/**
 * Checks the SMS code for a scene (pwd_modify); a right code gives the token for setting the pay
 * password. One check runs at a time.
 */
public class VerifyCodePresent {

    public VerifyCodeCallback callback;
    public VerifyRequest request;

    public VerifyCodePresent(VerifyCodeCallback callback) {
        this.callback = callback;
    }

    public void verify(String code, String scene) {
        if (request != null && !request.isFinish()) {
            return;
        }
        if (callback != null) {
            callback.onStart();
            callback.onVerifyStarted();
        }
        request = new VerifyRequest();
        request.mEntityParams.put("code", code);
        request.mEntityParams.put("scene", scene);
        request.setRequestListener(new RequestListener<VerifyModel>() {
            @Override
            public void onSuccess(VerifyModel model) {
                if (callback == null) {
                    return;
                }
                if (model != null && model.mSuccess) {
                    callback.onSuccess(model);
                    callback.onVerifySuccess(model);
                } else {
                    callback.onFail(model != null ? model.mMessage : null);
                    callback.onVerifyCancelled();
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(e != null ? e.getMessage() : null);
                    callback.onVerifyCancelled();
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        RequestExecutor.execute(request);
    }

    public void verifyCode(String code, String scene) {
        verify(code, scene);
    }

    public static class VerifyRequest extends BaseApiRequest<VerifyModel> {
        public VerifyRequest() {
            setApiMethod("minebex.trade.paypwd.code.verify");
            setRequestType(NetRequest.RequestType.POST);
        }
    }

    /**
     * Screens override either the short names (onStart, onSuccess, onFail) or the long ones
     * (onVerifyStarted, onVerifySuccess, onVerifyCancelled); the present calls both. A code that
     * is not accepted ends the check (onVerifyCancelled).
     */
    public interface VerifyCodeCallback extends PresentCallback {
        default void onSuccess(VerifyModel model) {
        }

        default void onVerifyStarted() {
        }

        default void onVerifySuccess(VerifyModel model) {
        }

        default void onVerifyCancelled() {
        }
    }
}
