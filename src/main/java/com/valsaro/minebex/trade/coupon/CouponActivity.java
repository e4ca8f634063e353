/*
 * Screen for logged-in users only that shows one of two coupon fragments in a shared container.
 * onCreate reads the fragment_key extra. The value 0 shows UseCouponFragment with a copy of the
 * intent extras. Any other value, or a missing key or intent, shows ShowCouponFragment with no
 * arguments. onPreFinish hides the soft keyboard only in the use-coupon case.
 */
package com.valsaro.minebex.trade.coupon;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.minebex.android.hbrouter.annotations.Router;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.utils.FragmentLauncher;

@Router(bundleName = "Core", value = {"bb/trade/cash_coupon"}, isPublic = false, login = true)
@PageTrack
public class CouponActivity extends BaseSwipeBackActivity {

    private FragmentLauncher fragmentLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useToolBarHelper(false);
        setContentView(R.layout.activity_fragment_attach);

        // Because the extra defaults to 1, a missing key also leads to the coupon list.
        boolean isShowCoupon = true;
        // fragment_key 为 0 时展示使用券页面
        if (getIntent() != null && getIntent().getIntExtra("fragment_key", 1) == 0) {
            isShowCoupon = false;
        }
        fragmentLauncher = new FragmentLauncher(this);

        if (isShowCoupon) {
            fragmentLauncher.showFragment(ShowCouponFragment.class.getName(), null);
        } else {
            // This branch is reached only with a non-null intent, so every extra the caller
            // supplied is passed on to UseCouponFragment.
            Bundle bundle = new Bundle(getIntent().getExtras());
            fragmentLauncher.showFragment(UseCouponFragment.class.getName(), bundle);
        }
    }

    @Override
    public boolean onPreFinish() {
        // Repeats the onCreate check, so the keyboard is hidden only when the use-coupon page was
        // shown.
        if (getIntent() != null && getIntent().getIntExtra("fragment_key", 1) == 0) {
            // 确保输入法在退出界面的时候隐藏
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        return false;
    }
}
