/*
 * Hosts the cart screen: it sets a plain fragment container layout, reads an optional pushed item
 * id from the launching intent, and adds a CartFragment with that id under pushIId and the cart
 * route as its analyse_target.
 */
package com.valsaro.minebex.cart.activity;

import android.content.Intent;
import android.os.Bundle;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.utils.FragmentLauncher;

/**
 * 购物车
 */
@Router(bundleName = "Core", login = true, value = {"bb/trade/cart"})
public class CartActivity extends BaseSwipeBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.activity_fragment_attach);
        String iid = null;
        Intent intent = getIntent();
        // Without an intent the id stays null and the fragment receives a null pushIId.
        if(intent != null){
            Bundle b = intent.getExtras();
            iid = HBRouter.getString(b,"push_iid");
        }
        FragmentLauncher fragLaunch = new FragmentLauncher(this);
        Bundle args = new Bundle();
        args.putString("analyse_target", "bb/trade/cart");
        args.putString("pushIId",iid);
        fragLaunch.addFragment(CartFragment.class.getName(), args);
    }

}
