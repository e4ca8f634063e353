/*
 * Sends one SMS code request at a time and reports every outcome to a SendCodeCallback under two
 * sets of names. sendCode skips the call while an earlier request is unfinished, reports the
 * start, then builds a new request whose listener sorts the answer into success, missing phone or
 * failure. release clears the callback before finishing any running request, so no answer reaches
 * a closed screen; detach does the same.
 */
package com.valsaro.minebex.paypwd.present;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.net.RequestExecutor;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.paypwd.model.SendCodeModel;

/**
 * Sends the SMS code that proves the user before the pay password is set or changed. One send
 * runs at a time.
 */
public class SendCodePresent {

    public SendCodeCallback callback;
    public SendCodeRequest request;

    public SendCodePresent(SendCodeCallback callback) {
        this.callback = callback;
    }

    public void sendCode() {
        // A repeated tap while a send runs is ignored with no callback at all, so the screen gets
        // no second onStart.
        if (request != null && !request.isFinish()) {
            return;
        }
        if (callback != null) {
            callback.onStart();
            callback.onSendCodeStarted();
        }
        // Replaces the finished request; this field is what the busy check and release look at.
        request = new SendCodeRequest();
        request.setRequestListener(new RequestListener<SendCodeModel>() {
            @Override
            public void onSuccess(SendCodeModel model) {
                if (callback == null) {
                    return;
                }
                if (model != null && model.mSuccess) {
                    callback.onSuccess(model);
                    callback.onSendCodeResult(model);
                } else if (model != null && model.mNeedBindPhone) {
                    callback.onNeedBindPhone();
                    callback.onSendCodeError(model.mMessage);
                } else {
                    // A null answer ends here with a null message.
                    callback.onFail(model != null ? model.mMessage : null);
                    callback.onSendCodeError(model != null ? model.mMessage : null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(e != null ? e.getMessage() : null);
                    callback.onSendCodeError(e != null ? e.getMessage() : null);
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

    /** No more answers go to the callback; a running send is dropped. */
    public void release() {
        // Cleared first, so an answer still delivered finds no callback and each listener method
        // returns early.
        callback = null;
        if (request != null && !request.isFinish()) {
            request.finish();
        }
    }

    public void detach() {
        release();
    }

    public static class SendCodeRequest extends BaseApiRequest<SendCodeModel> {
        public SendCodeRequest() {
            setApiMethod("minebex.trade.paypwd.code.send");
            setRequestType(NetRequest.RequestType.POST);
        }
    }

    /**
     * Screens override either the short names (onStart, onSuccess, onFail) or the long ones
     * (onSendCodeStarted, onSendCodeResult, onSendCodeError); the present calls both.
     */
    public interface SendCodeCallback extends PresentCallback {
        default void onSuccess(SendCodeModel model) {
        }

        /** The account has no phone yet. */
        default void onNeedBindPhone() {
        }

        default void onSendCodeStarted() {
        }

        default void onSendCodeResult(SendCodeModel result) {
        }

        default void onSendCodeError(String msg) {
        }
    }
}
