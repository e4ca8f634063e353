/*
 * Activity behind the xr/product/rate route that shows one product's rates. It reads iid and
 * rateId from the intent extras and puts a RateFragment into the rate container, set to load at
 * once instead of waiting to be shown as a tab.
 */
package com.torvilia.xretail.brand.rate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.activity.BaseActivity;

/**
 * Page of the rates of one product (route xr/product/rate, params iid and rateId): hosts a RateFragment.
 */
@Router(bundleName = "Brand", value = {"xr/product/rate"})
public class RateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_rate_activity);
        setCenterTitle(R.string.brand_rate_title);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        // After a recreate the fragment manager has already put the old fragment back, so a new
        // one is added only when none is there.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.rate_container);
        if (!(fragment instanceof RateFragment)) {
            RateFragment rateFragment = RateFragment.newInstance("", HBRouter.getString(extras, "iid", ""), true);
            rateFragment.setRateId(HBRouter.getString(extras, "rateId", ""));
            getSupportFragmentManager().beginTransaction().replace(R.id.rate_container, rateFragment).commitAllowingStateLoss();
        }
    }
}
