/*
 * Handles the response of the load-evaluation request. A successful result passes its evaluation
 * data to the presenter's listener, which may be null. Any non-null result that carries a message
 * shows that message as a toast.
 */
package com.torvilia.xretail.brand.evaluation;

import android.text.TextUtils;

import com.torvilia.xretail.brand.evaluation.model.EvaluationModel;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.RequestListener;

public final class GetEvaluationCallback implements RequestListener {
    private EvaluationPresenter presenter;

    public GetEvaluationCallback(EvaluationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object o) {
        EvaluationModel result = (EvaluationModel) o;
        if (result != null) {
            if (result.success && presenter.listener != null) {
                // Only mEvaluationData is passed on, so a successful result with no data still
                // reaches onDataLoaded, as null.
                presenter.listener.onDataLoaded(result.mEvaluationData);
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
