/*
 * Hosts the order search screen by attaching a single OrderSearchFragment to the content frame.
 * The soft keyboard is set to pan the window instead of resizing it. The "needStoreCode" flag from
 * the launching intent's extras defaults to false and is copied into the fragment's arguments. If
 * a fragment already sits in the frame, as happens when the activity is recreated, it is kept and
 * no second one is added.
 */
package com.valsaro.minebex.search;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;

/**
 * 订单搜索页
 */
@PageTrack(value = "订单搜索页")
@Router(bundleName = "Core", value = "xr/trade/order_search")
public class OrderSearchActivity extends BaseSwipeBackActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        useToolBarHelper(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        boolean needStoreCode = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            needStoreCode = getIntent().getExtras().getBoolean("needStoreCode", false);
        }
        OrderSearchFragment fragment;
        // A non-null result means the fragment manager restored the earlier fragment, and that
        // instance keeps the arguments it was first given.
        if ((fragment = (OrderSearchFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame)) == null) {
            fragment = OrderSearchFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean("needStoreCode", needStoreCode);
            fragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment, "order_search_fragment");
            // commitAllowingStateLoss lets the add go through even after state has been saved, at
            // the cost that this transaction may be lost if the activity is then restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
