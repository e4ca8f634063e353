/*
 * Builds a ReplaceCartRequest from CartReplaceParams, with the same fields as an add plus cd_id,
 * dispatches it, and forwards its complete, error and success events to the caller's callback,
 * casting a success result to ReplaceCartResult. Null parameters skip the request and report an
 * error and then onComplete to the callback.
 */
package com.valsaro.minebex.cart.action;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.ReplaceCartResult;
import com.valsaro.minebex.cart.model.CartReplaceParams;
import com.valsaro.minebex.cart.request.ReplaceCartRequest;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

public class CartReplaceAction extends AbstractAction<CartReplaceParams> {
    @Override
    public void action(final CartReplaceParams params, final ActionCallback callback) {
        if(params != null) {
            ReplaceCartRequest request = new ReplaceCartRequest();
            request.mEntityParams.put("iid", params.mIid);
            request.mEntityParams.put("sku_id", params.mSkuId);
            request.mEntityParams.put("num", params.mNumber);
            request.mEntityParams.put("pay_direct", params.mPayDirect);
            request.mEntityParams.put("retry_time", params.mRetryTime);
            request.mEntityParams.put("check_shipping", params.mCheckShipping);
            // cd_id is the one field beyond the add-to-cart set, and it is put unconditionally,
            // unlike the remark.
            request.mEntityParams.put("cd_id", params.mCdId);
            // Remark is included only when it has text.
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
                    // A success with a null result is not forwarded, so the callback may see only
                    // onComplete.
                    if(callback != null && result != null){
                        callback.onSuccess((ReplaceCartResult) result);
                    }
                }
            });
            RequestDispatcher.dispatch(request);
        }else{
            if(callback != null){
                // The null-parameter message is the same one the add action uses.
                callback.onError(new RuntimeException("加购参数为空异常"));
                callback.onComplete();
            }
        }
    }
}
