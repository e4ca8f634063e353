/*
 * Login-gated screen at route xr/user/coupon that shows coupon lists in a ViewPager with a tab
 * strip, one page per CouponFragmentAdapter position. The pager is first attached with its
 * ViewPagerAnalyzer tracking turned off. On the first onResume, tracking is turned back on and the
 * same adapter is set again, after which that task is dropped. The activity listens on the default
 * EventBus between onCreate and onDestroy and reloads the first two coupon pages when a
 * CouponRefreshEvent arrives.
 */
package com.torvilia.xretail.member.coupon;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.coupon.adapter.CouponFragmentAdapter;
import com.torvilia.xretail.member.coupon.fragment.CouponItemFragment;
import com.torvilia.xretail.sdk.event.CouponRefreshEvent;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.ViewPagerAnalyzer;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.utils.DensityUtils;
import de.greenrobot.event.EventBus;

@Router(bundleName = "Member", value = {"xr/user/coupon"}, login = true)
@PageTrack(pageName = "我的优惠券")
public class CouponActivity extends BaseSwipeBackActivity {

    @BindView(R.id.vp_coupon)
    ViewPager mViewPager;
    @BindView(R.id.tab_indicator)
    PagerSlidingTabStrip mTab;
    CouponFragmentAdapter adapter;
    // Pending one-shot work from onCreate; it is non-null only until the first onResume runs it.
    private Runnable restoreAdapterTask;

    // The generated binding attaches this to the img_back_top view, so a click there closes the
    // screen.
    @OnClick
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        useToolBarHelper(false);
        setContentView(R.layout.member_activity_conupon);
        ButterKnife.bind(this);

        setCenterTitle(R.string.member_coupon_title);

        // The adapter looks up existing fragments by pager id, so mViewPager must already be bound
        // by ButterKnife before this line.
        adapter = new CouponFragmentAdapter(getSupportFragmentManager(), mViewPager);

        ((ViewPagerAnalyzer) mViewPager).trackingDisabled = true;
        // 首次 onResume 时重新打开统计并重设 adapter
        restoreAdapterTask = new Runnable() {
            @Override
            public void run() {
                ((ViewPagerAnalyzer) mViewPager).trackingDisabled = false;
                mViewPager.setAdapter(adapter);
            }
        };


        // Set here while tracking is off so the tab strip below has pages to attach to; the cast
        // above assumes the layout's vp_coupon view is a ViewPagerAnalyzer.
        mViewPager.setAdapter(adapter);
        mTab.setViewPager(mViewPager);


        mTab.setTabTextColorSelected(getResources().getColor(R.color.tmssdk_main_color));
        mTab.setTextColor(getResources().getColor(R.color.text_main_33));
        mTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        mTab.setShouldExpand(true);
        mTab.setIndicatorSmoothOpen(true);

        // Paired with the unregister in onDestroy so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is nulled after the first resume, so the adapter reset and tracking switch
        // happen once per activity instance.
        if (restoreAdapterTask != null) {
            restoreAdapterTask.run();
            restoreAdapterTask = null;
        }
    }

    public void onEventMainThread(CouponRefreshEvent cevent) {
        // Finds pages by the same tag the adapter uses; a page not created yet is null and is
        // skipped. Only positions 0 and 1 are looked up here, not position 2.
        CouponItemFragment firstFragment = (CouponItemFragment) getSupportFragmentManager().findFragmentByTag(DensityUtils.makeFragmentTag(mViewPager.getId(), 0));

        if (firstFragment != null) {
            firstFragment.reload();
        }
        CouponItemFragment secondFragment = (CouponItemFragment) getSupportFragmentManager().findFragmentByTag(DensityUtils.makeFragmentTag(mViewPager.getId(), 1));
        if (secondFragment != null) {
            secondFragment.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
