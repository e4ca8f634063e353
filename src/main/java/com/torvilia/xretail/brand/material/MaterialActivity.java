/*
 * Shows the material details for one item in a swipe-back screen by hosting a
 * MaterialCardFragment. onCreate inflates the layout, binds views and wires the back icon. Only
 * when the launching intent carries extras does it read the "iid" parameter and place a card
 * fragment in the container; without extras the container stays empty. A card fragment already in
 * the container is reused, and only a newly created one gets submitting enabled.
 */
package com.torvilia.xretail.brand.material;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.base.BasePosterSwipeBackActivity;
import com.torvilia.xretail.sdk.navigation.IntentLauncher;
import com.valsaro.minebex.analyse.annotation.PageParam;
import com.valsaro.minebex.analyse.annotation.PageTrack;

@Router(value = "xr/product/material", bundleName = "Brand")
@PageTrack(name = "素材详情页", autoTrack = true)
public class MaterialActivity extends BasePosterSwipeBackActivity {
    @PageParam(key = "iid")
    private String itemIid;
    // Bound by MaterialActivity_ViewBinding.
    ImageView submitIcon;
    TextView submitTv;
    LinearLayout submitArea;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.brand_detail_material_activity);
        ButterKnife.bind(this);
        findViewById(R.id.go_back_black_icon).setOnClickListener(v -> onBackClick(v));
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        // Looking the fragment up first means one restored by the fragment manager after
        // recreation is put back rather than duplicated.
        Fragment materialFragment = getSupportFragmentManager().findFragmentById(R.id.fl_material_container);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing "iid" becomes an empty string rather than null, both for this field and for
        // the fragment built below.
        itemIid = HBRouter.getString(bundle, "iid", "");
        if (!(materialFragment instanceof MaterialCardFragment)) {
            materialFragment = MaterialCardFragment.Factory.newInstance("", HBRouter.getString(bundle, "iid", ""), false);
            ((MaterialCardFragment) materialFragment).setSubmitEnabled(true);
        }
        transaction.replace(R.id.fl_material_container, materialFragment);
        // commitAllowingStateLoss lets the transaction go through even after state was saved, at
        // the cost of it not being kept on restore.
        transaction.commitAllowingStateLoss();
    }

    private void onBackClick(View view) {
        IntentLauncher.goBack(this);
    }
}
