/*
 * Hosts the evaluation screen by inflating a layout with a container and placing an
 * EvaluationFragment in it, built from the launching intent's extras.
 */
package com.torvilia.xretail.brand.evaluation;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.evaluation.fragment.EvaluationFragment;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;

@Router(value = {"xr/brand/evaluation"}, bundleName = "Brand")
public class EvaluationActivity extends BaseSwipeBackActivity {
    public EvaluationFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.brand_evaluation_activity);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = EvaluationFragment.newInstance(getIntent().getExtras());
        // On recreation onCreate runs again, so replace swaps any fragment the manager restored
        // for a freshly built one.
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss commits even after the activity state is saved, at the cost of
        // this change not being in that saved state.
        transaction.commitAllowingStateLoss();
    }

}
