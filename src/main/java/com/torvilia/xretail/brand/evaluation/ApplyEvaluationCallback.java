/*
 * Handles the response of the apply-evaluation request. A successful result calls onApplied on the
 * presenter's listener, which may be null. Any non-null result that carries a message shows that
 * message as a toast, whether or not it succeeded.
 */
package com.torvilia.xretail.brand.evaluation;

import android.text.TextUtils;

import com.torvilia.xretail.brand.evaluation.model.ApplyEvaluationResult;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.RequestListener;

public final class ApplyEvaluationCallback implements RequestListener {
    private EvaluationPresenter presenter;

    public ApplyEvaluationCallback(EvaluationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {
        // A null response passes the cast and is skipped by the check below; a response of any
        // other type throws ClassCastException here.
        ApplyEvaluationResult result = (ApplyEvaluationResult) o;
        if (result != null) {
            if (result.success && presenter.listener != null) {
                presenter.listener.onApplied();
            }
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtil.showToast(result.message);
            }
        }
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(Exception e) {

    }
}
