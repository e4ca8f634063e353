/*
 * Submit-button click handler: builds and sends the evaluation through submitEvaluation, then logs
 * a click event tagged with the fragment's oid.
 */
package com.torvilia.xretail.brand.evaluation.fragment;

import android.view.View;

import com.torvilia.xretail.sdk.utils.AnalyticsTracker;

final class EvaluationFragment$2 implements View.OnClickListener {

    private EvaluationFragment fragment;

    EvaluationFragment$2(EvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        EvaluationFragment.submitEvaluation(fragment);
        AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "提交点击", "oid", fragment.oid});
    }
}
