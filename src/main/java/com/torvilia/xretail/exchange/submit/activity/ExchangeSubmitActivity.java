/*
 * Hosts the new-exchange screen. onCreate sets the layout, creates a KeyboardUtils helper and puts
 * a SubmitExchangeFragment into R.id.ll_main. The fragment receives the intent extras plus an
 * analyse_target entry. The helper is attached and detached along with the window.
 */
package com.torvilia.xretail.exchange.submit.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.submit.fragment.SubmitExchangeFragment;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.utils.KeyboardUtils;

/*
 * 新建换货
 */
@Router(value = {"xr/exchange/submit"}, bundleName = "Exchange")
public class ExchangeSubmitActivity extends BaseSwipeBackActivity {
    public SubmitExchangeFragment submitFragment;

    public KeyboardUtils analyseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.exchange_submit_activity);
        // This helper must exist before onAttachedToWindow, which calls attach on it.
        analyseHelper = new KeyboardUtils(this);

        FragmentManager fm = getSupportFragmentManager();
        String tag = SubmitExchangeFragment.class.getName();

        Bundle bundle = getIntent().getExtras();
        // The intent may carry no extras, so a fresh Bundle lets putString proceed.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // This overwrites any analyse_target value the caller put in the extras.
        bundle.putString("analyse_target", "xr/exchange/submit");

        // reuse an existing fragment instance if one was restored
        submitFragment = (SubmitExchangeFragment) fm.findFragmentByTag(tag);
        if (submitFragment == null) {
            // Only a newly created fragment receives this bundle. A restored fragment keeps the
            // arguments it already had.
            submitFragment = (SubmitExchangeFragment) Fragment.instantiate(AppContext.getApplication(), tag, bundle);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is in ll_main and re-adds this one under the
        // class-name tag, so it can be found by tag after a restore.
        transaction.replace(R.id.ll_main, submitFragment, tag);
        // commitAllowingStateLoss does not throw when state has already been saved, but the
        // transaction may then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        analyseHelper.attach();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        analyseHelper.detach();
    }
}
