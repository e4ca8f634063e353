/*
 * Routed entry for the coupon collection page. It reads eventId from the launching intent and
 * hosts a CouponGetFragment in coupon_get_container, sliding it in from the bottom. Before the
 * fragment is added, the window is stretched to full size and anchored at the bottom centre.
 */
package com.torvilia.xretail.brand.coupon;

import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;

import java.util.ArrayList;
import java.util.List;

@PageTrack
@Router(bundleName = "Brand", value = {"xr/coupon/collection"})
public class CouponGetActivity extends BaseActivity {

    private String eventId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.brand_detail_coupon_get_activity);
        try {
            // The window changes are wrapped in a try block, so a failure only prints a stack
            // trace and the page still opens.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            // HBRouter.getString reads eventId with an empty default. Without extras, eventId
            // stays null; the fragment then reads it back as "", because Bundle.getString returns
            // the default for a null value.
            eventId = HBRouter.getString(getIntent().getExtras(), "eventId", "");
        }
        initView();
    }

    private void initView() {

        // After recreation, the fragment manager restores the fragment that is already in the
        // container, so a new one is added only when none is found.
        if (((CouponGetFragment) getSupportFragmentManager().findFragmentById(R.id.coupon_get_container)) == null) {
            List<Pair<String, String>> eventIdList = new ArrayList<>();
            eventIdList.add(new Pair<String, String>("eventId", eventId));
            CouponGetFragment couponGetFragment = CouponGetFragment.newInstance(eventIdList);

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.dialog_bottom_in ,R.anim.dialog_bottom_out ,
                    R.anim.dialog_bottom_in ,R.anim.dialog_bottom_out );
            fragmentTransaction.add(R.id.coupon_get_container, couponGetFragment);
            // commitAllowingStateLoss lets the transaction run even after state has been saved,
            // instead of throwing.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
