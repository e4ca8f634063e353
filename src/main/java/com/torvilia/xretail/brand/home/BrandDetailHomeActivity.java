/*
 * Hosts one BrandDetailHomeFragment in a swipe-back activity reached through the router path
 * xr/brand/home. onCreate reads event_id, iid and tagType from the intent extras and passes them
 * to the fragment as arguments, along with an analyse_target value. It adds the fragment only when
 * none is already in the content frame. The fragment field is then used by the back handler, which
 * closes the fragment's right-hand drawer before falling back to the default back behaviour.
 */
package com.torvilia.xretail.brand.home;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.fragment.BrandDetailHomeFragment;
import com.torvilia.xretail.sdk.base.BasePosterSwipeBackActivity;
import com.valsaro.minebex.utils.StatusBarUtils;

/**
 * The transfer entry pairs eventId with event_id, which is the key onCreate reads from the extras.
 */
@Router(bundleName = "Brand", value = {"xr/brand/home"}, transfer = {"eventId=>event_id"})
public class BrandDetailHomeActivity extends BasePosterSwipeBackActivity {
    private BrandDetailHomeFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        // The status bar style is applied only on API 23 and later, so older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.applyStatusBarStyle(this, 0, false);
        }

        setContentView(R.layout.brand_detail_home_activity);

        // The empty-string defaults cover a missing intent or extras bundle, so the argument keys
        // below are still written.
        String eventId = "", iid = "", tagType = "";
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            eventId = HBRouter.getString(b, "event_id", "");
            iid = HBRouter.getString(b, "iid", "");
            tagType = HBRouter.getString(b, "tagType", "");
        }
        FragmentManager fm = getSupportFragmentManager();
        // After recreation, the fragment manager has already restored the fragment. Looking it up
        // first avoids adding a second copy and keeps the field pointing at the live instance.
        fragment = (BrandDetailHomeFragment) fm.findFragmentById(R.id.content_frame);

        if (fragment == null) {
            fragment = BrandDetailHomeFragment.newInstance();
            Bundle args = new Bundle();
            args.putString("analyse_target", "xr/brand/home");
            args.putString("event_id", eventId);
            args.putString("iid", iid);
            args.putString("tagType", tagType);
            fragment.setArguments(args);
            FragmentTransaction transaction = fm
                    .beginTransaction();
            transaction.add(R.id.content_frame, fragment);
            // Allowing state loss lets the commit proceed even after the activity state has been
            // saved, but then the transaction may be missing after a restore.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // An open right-side drawer consumes the back press. The default behaviour runs only when
        // the drawer is closed or there is no fragment.
        if (fragment != null && fragment.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            fragment.closeDrawer();
            return;
        }
        super.onBackPressed();
    }
}
