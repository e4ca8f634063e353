/*
 * Turns add-to-cart parameters into an AddCartRequest, dispatches it, and relays the request's
 * complete, error and success events to the caller's callback, casting a success result to
 * AddCartResult. With null parameters nothing is sent; the callback gets an error followed by
 * onComplete instead, so callers still receive a completion signal. Every callback call is skipped
 * when the callback is null.
 */
package com.valsaro.minebex.cart.action;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.AddCartResult;
import com.valsaro.minebex.cart.model.CartAddParams;
import com.valsaro.minebex.cart.request.AddCartRequest;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

public class CartAddAction extends AbstractAction<CartAddParams> {
    @Override
    public void action(final CartAddParams params, final ActionCallback callback) {
        if(params != null) {
            AddCartRequest request = new AddCartRequest();
            request.mEntityParams.put("iid", params.mIid);
            request.mEntityParams.put("sku_id", params.mSkuId);
            request.mEntityParams.put("num", params.mNumber);
            request.mEntityParams.put("pay_direct", params.mPayDirect);
            request.mEntityParams.put("retry_time", params.mRetryTime);
            request.mEntityParams.put("check_shipping", params.mCheckShipping);
            // Remark is sent only when it has text; a null or empty remark leaves the key out of
            // the request entirely.
            if(!TextUtils.isEmpty(params.mRemark)) {
                request.mEntityParams.put("remark", params.mRemark);
            }
            request.setRequestListener(new RequestListener() {
                @Override
                public void onComplete() {
                    if(callback != null){
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(Exception e) {
                    if(callback != null){
                        callback.onError(e);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // A null result is dropped, so the callback can see onComplete without any
                    // onSuccess.
                    if(callback != null && result != null){
                        callback.onSuccess((AddCartResult) result);
                    }
                }
            });
            RequestDispatcher.dispatch(request);
        }else{
            if(callback != null){
                callback.onError(new RuntimeException("加购参数为空异常"));
                callback.onComplete();
            }
        }
    }
}
