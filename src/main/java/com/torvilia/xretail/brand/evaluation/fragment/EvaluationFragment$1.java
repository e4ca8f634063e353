/*
 * Back-button click handler: asks the fragment's activity to handle a back press, and does nothing
 * while that field is null.
 */
package com.torvilia.xretail.brand.evaluation.fragment;

import android.view.View;

final class EvaluationFragment$1 implements View.OnClickListener {

    private EvaluationFragment fragment;

    EvaluationFragment$1(EvaluationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.activity != null) {
            fragment.activity.onBackPressed();
        }
    }
}
