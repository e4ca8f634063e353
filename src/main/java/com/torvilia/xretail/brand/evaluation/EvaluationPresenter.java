/*
 * Holds the two evaluation requests and the listener that GetEvaluationCallback and
 * ApplyEvaluationCallback read from this package; the constructor sets only the listener, so both
 * request fields start null.
 */
package com.torvilia.xretail.brand.evaluation;

import com.torvilia.xretail.brand.evaluation.request.ApplyEvaluationRequest;
import com.torvilia.xretail.brand.evaluation.request.GetEvaluationRequest;

public final class EvaluationPresenter {
    public GetEvaluationRequest getRequest;
    public ApplyEvaluationRequest applyRequest;
    EvaluationListener listener;

    public EvaluationPresenter(EvaluationListener listener) {
        this.listener = listener;
    }
}
