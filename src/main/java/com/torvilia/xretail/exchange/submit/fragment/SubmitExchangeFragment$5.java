/*
 * Handles the outcome of the submit request. Completion hides the loading dialog and an error
 * shows a failure toast. A successful result opens the exchange route and then, when the result
 * carries data, its target link.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import com.minebex.android.hbrouter.HBRouter;
import com.torvilia.xretail.exchange.submit.model.ExchangeSubmitResult;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.RequestListener;

final class SubmitExchangeFragment$5 implements RequestListener {
    private SubmitExchangeFragment fragment;

    SubmitExchangeFragment$5(SubmitExchangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onComplete() {
        fragment.dismissLoadingDialog();
    }

    @Override
    public final void onError(Exception e) {
        ToastUtil.showToast("提交失败");
    }

    @Override
    public final void onSuccess(Object o) {
        ExchangeSubmitResult result = (ExchangeSubmitResult) o;
        // A null result ends handling without showing a toast.
        if (null == result) {
            return;
        }
        // The server's message is shown whether or not success is true.
        ToastUtil.showToast(result.message);
        if (result.success) {
            // The two routes open one after the other: the exchange page first, then the result's
            // own target.
            UrlRouter.openWithoutParams(HBRouter.URL_SCHEME + "://xr/exchange", fragment.activity);
            if (result.mData != null) {
                UrlRouter.openWithoutParams(result.mData.target, fragment.activity);
            }
        }
    }
}
