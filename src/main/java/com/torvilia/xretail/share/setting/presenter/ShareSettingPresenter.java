/*
 * Requests one product's share settings and hands the result to a ShareSettingFragment. A call
 * made while the previous request is unfinished is ignored rather than replacing it. onDestroy
 * finishes the pending request and drops the fragment, so late callbacks do nothing.
 */
package com.torvilia.xretail.share.setting.presenter;

import android.text.TextUtils;

import com.torvilia.xretail.share.setting.ShareSettingFragment;
import com.torvilia.xretail.share.setting.request.ShareSettingRequest;
import com.torvilia.xretail.share.setting.request.modle.ShareSettingWrapperBean;
import com.valsaro.minebex.net.RequestListener;

/** Loads one product's share settings for {@link ShareSettingFragment}. */
public class ShareSettingPresenter {
    private ShareSettingFragment view;
    private ShareSettingRequest request;

    public ShareSettingPresenter(ShareSettingFragment view) {
        this.view = view;
    }

    public void requestData(String iid, String skuId) {
        // This keeps the running request and drops the new call, even if the new call's iid
        // differs.
        if (request != null && !request.isFinish()) {
            return;
        }
        request = new ShareSettingRequest();
        request.setIid(iid);
        // skuId is optional: an empty or null one is left off the request.
        if (!TextUtils.isEmpty(skuId)) {
            request.setSkuId(skuId);
        }
        final ShareSettingRequest sent = request;
        request.setRequestListener(new RequestListener<ShareSettingWrapperBean>() {
            @Override
            public void onSuccess(ShareSettingWrapperBean result) {
                if (view == null) {
                    return;
                }
                if (result != null && result.success && result.data != null) {
                    view.bindData(result.data);
                } else {
                    // A response that is unsuccessful or has no data is reported the same way as a
                    // network error.
                    view.onLoadFailed();
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onLoadFailed();
                }
            }

            @Override
            public void onComplete() {
                if (view != null) {
                    view.completeRequest(sent);
                }
            }
        });
        view.queueRequest(request);
    }

    public void onDestroy() {
        if (request != null && !request.isFinish()) {
            request.finish();
        }
        view = null;
    }
}
