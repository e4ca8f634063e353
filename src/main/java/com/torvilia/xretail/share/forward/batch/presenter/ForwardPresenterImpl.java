/*
 * Drives the batch-forward screen by building network requests, dispatching them and routing each
 * outcome back to the attached view. Brand listing and keyword search each keep their latest
 * request in a field, so a new call of the same kind finishes an unfinished one first, while the
 * two kinds never cancel each other. Product responses end in showProducts or showError, and
 * hideLoading runs when the request completes. The share record only notifies the view on success
 * and otherwise shows a toast.
 */
package com.torvilia.xretail.share.forward.batch.presenter;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.share.forward.batch.contract.ForwardContract;
import com.torvilia.xretail.share.forward.modle.ForwardBatchMainDataBean;
import com.torvilia.xretail.share.forward.request.ForwardShareBrandAllRequest;
import com.torvilia.xretail.share.forward.request.ForwardShareSearchAllRequest;
import com.torvilia.xretail.share.record.BaseBean;
import com.torvilia.xretail.share.record.ShareRecordRequest;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;

import java.util.Map;

public final class ForwardPresenterImpl implements ForwardContract.ForwardPresenter {

    ForwardContract.ForwardView view;
    private ForwardShareBrandAllRequest brandRequest;
    private ForwardShareSearchAllRequest searchRequest;
    private ShareRecordRequest recordRequest;

    /**
     * The presenter registers itself with the view during construction, so the view holds its
     * presenter before any load is started.
     */
    public ForwardPresenterImpl(ForwardContract.ForwardView view) {
        this.view = view;
        this.view.attachPresenter(this);
    }

    @Override
    public final void loadBrandProducts(String sourceId, Map<String,Object> p, Map<String,Object> extras, String iids) {
        // A still-running earlier brand request is finished before the field is overwritten and
        // the reference to it is lost.
        if (brandRequest != null && !brandRequest.isFinish()) {
            brandRequest.finish();
        }
        brandRequest = new ForwardShareBrandAllRequest();
        brandRequest.setRequestListener(new RequestListener<CommonDataModel<ForwardBatchMainDataBean>>() {
            @Override
            public final void onComplete() {
                view.hideLoading();
            }
            @Override
            public final void onError(Exception e) {
                view.showError();
            }
            @Override
            public final void onSuccess(CommonDataModel<ForwardBatchMainDataBean> result) {
                // A response is usable only if it is non-null, flagged isSuccess and carries data.
                // Any other case shows the error state and toasts the server message when one is
                // present.
                if (result != null && result.isSuccess && result.data != null) {
                    view.showProducts(result.data);
                } else {
                    new RuntimeException();
                    view.showError();
                    if (result != null && StringUtils.isNotEmpty(result.message)) {
                        ToastUtil.showToast(result.message);
                    }
                }
            }
        });
        // eventId comes from sourceId, then p and extras are added. iids is sent only when it is
        // neither null nor empty, because TextUtils.isEmpty covers both cases.
        brandRequest.mUrlParams.put("eventId", sourceId);
        brandRequest.addParams(p);
        brandRequest.addParams(extras);
        if (!TextUtils.isEmpty(iids)) {
            brandRequest.mUrlParams.put("iids", iids);
        }
        RequestDispatcher.dispatch(brandRequest);
    }

    @Override
    public final void searchProducts(String sourceId, String keyword, Map<String, Object> p, Map<String,Object> extras, String iids) {
        // Search tracks its own request separately, so starting a search does not touch a brand
        // load that is still in flight.
        if (searchRequest != null && !searchRequest.isFinish()) {
            searchRequest.finish();
        }
        searchRequest = new ForwardShareSearchAllRequest();
        searchRequest.setRequestListener(new RequestListener<CommonDataModel<ForwardBatchMainDataBean>>() {
            @Override
            public final void onComplete() {
                view.hideLoading();
            }
            @Override
            public final void onError(Exception e) {
                view.showError();
            }
            @Override
            public final void onSuccess(CommonDataModel<ForwardBatchMainDataBean> result) {
                if (result != null && result.isSuccess && result.data != null) {
                    view.showProducts(result.data);
                } else {
                    if (result != null && StringUtils.isNotEmpty(result.message)) {
                        ToastUtil.showToast(result.message);
                    }
                    new RuntimeException();
                    view.showError();
                }
            }
        });
        // Same parameters as the brand load, with keywords added.
        searchRequest.mUrlParams.put("keywords", keyword);
        searchRequest.mUrlParams.put("eventId", sourceId);
        searchRequest.addParams(p);
        searchRequest.addParams(extras);
        if (!TextUtils.isEmpty(iids)) {
            searchRequest.mUrlParams.put("iids", iids);
        }
        RequestDispatcher.dispatch(searchRequest);
    }

    @Override
    public final void recordShare(String iids) {
        // Unlike the loaders, this does not finish an earlier record request; the field just
        // points at the newest one.
        recordRequest = new ShareRecordRequest();
        recordRequest.setRequestListener(new RequestListener<BaseBean>() {
            @Override
            public final void onComplete() {
            }
            @Override
            public final void onError(Exception e) {
                // A failure shows up only as a toast of the exception message; the view is not
                // told.
                ToastUtil.showToast(e.getMessage());
            }
            @Override
            public final void onSuccess(BaseBean result) {
                // Only a success flag leads to onShareSuccess; otherwise the server message is
                // toasted and the view is left unchanged.
                if (result.success) {
                    view.onShareSuccess();
                } else {
                    ToastUtil.showToast(result.message);
                }
            }
        });
        recordRequest.setIids(iids);
        RequestDispatcher.dispatch(recordRequest);
    }
}
