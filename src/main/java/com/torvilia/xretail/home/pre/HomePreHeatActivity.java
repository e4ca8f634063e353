/*
 * Screen opened through the router path xr/home/preheat that shows a swipe-back page with a fixed
 * center title and hosts HomePreHeatFragmentHome, passing it a bundle that marks the category id
 * and source as preheat.
 */
package com.torvilia.xretail.home.pre;

import android.os.Bundle;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.home.R;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.utils.FragmentLauncher;

@Router(bundleName = "Home", value = {"xr/home/preheat"})
public class HomePreHeatActivity extends BaseSwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.home_preheat_activity);
        this.setCenterTitle("预告");

        FragmentLauncher fragmentLauncher = new FragmentLauncher(this);
        Bundle bundle = new Bundle();
        // The analytics target repeats the path in the class's @Router annotation, so the two
        // should change together.
        bundle.putString("analyse_target", "xr/home/preheat");
        bundle.putString("arg_cate_id", "preheat");
        bundle.putString("source", "preheat");
        fragmentLauncher.showFragment(HomePreHeatFragmentHome.class.getName(), bundle);
    }
}
