/*
 * Routed activity for the exchange edit route that puts the edit fragment into its main container,
 * passing on the launching intent's extras plus an analyse_target key.
 */
package com.torvilia.xretail.exchange.edit.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.edit.fragment.ExchangeEditFragment;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;

@Router(bundleName = "Exchange", value = {"xr/exchange/edit"})
public class ExchangeEditActivity extends BaseSwipeBackActivity {
    private FragmentManager fragmentManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.exchange_submit_activity);

        fragmentManager = getSupportFragmentManager();

        String tag = ExchangeEditFragment.class.getName();
        // Extras can be absent, so an empty bundle is created and the analyse_target key can
        // always be added.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("analyse_target", "xr/exchange/edit");

        // A fragment already held under this tag, for example after recreation, is reused instead
        // of adding a second one; only a newly instantiated fragment gets this bundle.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = Fragment.instantiate(AppContext.getApplication(), tag, bundle);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.ll_main, fragment, tag);
        // Allowing state loss lets the commit go through after state has been saved, but the
        // change may then be missing on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
