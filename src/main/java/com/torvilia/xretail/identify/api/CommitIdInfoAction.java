/*
 * Turns an identity submission into a card-verification request and reports the outcome to the
 * caller's callback. The body's content string is parsed from JSON into certificate info. The name
 * is sent as it is, the number is encrypted, and the order id and image pair are added only when
 * present. The request's listener forwards completion, errors and results to the callback, and a
 * success result is serialized back to JSON.
 */
package com.torvilia.xretail.identify.api;

import android.text.TextUtils;

import com.torvilia.xretail.identify.api.model.IdentityInfoBody;
import com.torvilia.xretail.identify.certificate.request.VerifyCardNumberRequest;
import com.torvilia.xretail.sdk.model.CertificateInfo;
import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.utils.ErrorLogger;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.SecurityUtils;

public class CommitIdInfoAction extends AbstractAction<IdentityInfoBody> {
    @Override
    public void action(IdentityInfoBody content, final ActionCallback callback) {
        commmitIdinfo(content, callback);
    }

    public void commmitIdinfo(IdentityInfoBody content, final ActionCallback callback) {
        // content must parse into a non-null object, since its fields are read directly below.
        CertificateInfo info = JsonUtils.fromJson(content.content, CertificateInfo.class);
        VerifyCardNumberRequest request = new VerifyCardNumberRequest();
        request.mEntityParams.put("name", info.mName);
        request.mEntityParams.put("number", SecurityUtils.encrypt(info.mNumber));
        // An empty or null oid is left out of the parameters entirely.
        if (!TextUtils.isEmpty(content.oid)) {
            request.mEntityParams.put("oid", content.oid);
        }
        // Images are sent only as a pair, joined as front;back, e.g. "a.jpg;b.jpg"; if either is
        // empty, neither is sent.
        if (!TextUtils.isEmpty(info.mFrontImg) && !TextUtils.isEmpty(info.mBackImg)) {
            StringBuilder sb = new StringBuilder();
            sb.append(info.mFrontImg);
            sb.append(";");
            sb.append(info.mBackImg);
            request.mEntityParams.put("imgs", sb.toString());
        }
        request.setRequestListener(new RequestListener() {
            @Override
            public void onComplete() {
                callback.onComplete();
            }

            // Errors are logged and passed to the callback's onError.
            @Override
            public void onError(Exception e) {
                ErrorLogger.log(e);
                callback.onError(e);
            }

            @Override
            public void onSuccess(Object result) {
                // A result that is not a CommonData makes this cast throw ClassCastException.
                CommonData data = (CommonData) result;
                callback.onSuccess(JsonUtils.toJson(data));
            }
        });
        // Sends the request; the outcome arrives through the listener set above.
        RequestDispatcher.dispatch(request);
    }
}
