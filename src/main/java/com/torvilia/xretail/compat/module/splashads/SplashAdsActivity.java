/*
 * Shows splash ads, passed in the intent as a serializable list, as pages of a ViewPager. Each
 * page advances on its own after its mTimeClose seconds. autoSwitchTask runs on a single Handler
 * and is guarded by the finished flag: scheduleAutoSwitch clears the flag and reposts the task,
 * and cancelAutoSwitch sets the flag and removes it. Skip, back, a page click, the timer on the
 * last page, dragging past the last page and a SplashAdsPlaceholder event each end in
 * finishWithAnimation. That method marks "splash" shown and stores the close time. onDestroy lets
 * home alerts restart.
 */
package com.torvilia.xretail.compat.module.splashads;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.ads.AdRegistry;
import com.viewpagerindicator.CirclePageIndicator;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SplashAdsActivity extends BaseActivity {
    /**
     * Intent extra keys; EXTRA_SPLASH_ADS must hold a serializable ArrayList of SplashAdsModel.
     */
    public static String EXTRA_SCENE_ID = "scene_id";
    public static String EXTRA_SPLASH_ADS = "show_splash_ads_bundle";
    private CirclePageIndicator indicator;
    private Application application;
    private Runnable autoSwitchTask;
    SplashAdsAdapter adapter;
    private String sceneId;
    /**
     * True after cancelAutoSwitch, which makes a task that is already running do nothing.
     * scheduleAutoSwitch sets it back to false.
     */
    private boolean finished = false;
    /**
     * Created with no arguments, so it posts to the looper of the thread that constructs the
     * activity.
     */
    private Handler handler = new Handler();
    ArrayList<SplashAdsModel> modelList;
    private TextView skipView;
    ViewPager viewPager;

    class AdsPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * The previous scroll state, kept to detect a drag that ends straight in idle.
         */
        private int scrollState;

        AdsPageChangeListener() {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The indicator is hidden on the last page. Each newly selected page reports its own
         * exposure and restarts the timer with its own delay.
         */
        public void onPageSelected(int position) {
            if (position == adapter.getCount() - 1) {
                setIndicatorVisible(false);
            } else {
                setIndicatorVisible(true);
            }
            SplashAdsModel model = modelList.get(position);
            SplashAdsActivity.trackAdsExposure(model);
            scheduleAutoSwitch(model.mTimeClose);
        }

        /**
         * This fires only when the state goes from DRAGGING directly to IDLE while on the last
         * page. A drag that moves or snaps back passes through SETTLING first and does not count.
         */
        public void onPageScrollStateChanged(int state) {
            // Swiping past the last page closes the splash
            if (!(viewPager.getCurrentItem() != adapter.getCount() - 1 || state != ViewPager.SCROLL_STATE_IDLE || this.scrollState != ViewPager.SCROLL_STATE_DRAGGING)) {
                finishWithAnimation();
            }
            // Stored after the check so the next call compares against this state.
            this.scrollState = state;
        }
    }

    class AutoSwitchRunnable implements Runnable {
        AutoSwitchRunnable() {
        }

        public void run() {
            // Clears any other pending copy first, so a later scheduleAutoSwitch is the only thing
            // that can queue it again.
            handler.removeCallbacks(autoSwitchTask);
            if (!finished) {
                int cur = viewPager.getCurrentItem();
                // Advancing fires onPageSelected, which reschedules the task; on the last page the
                // splash closes instead.
                if (cur < adapter.getCount() - 1) {
                    viewPager.setCurrentItem(cur + 1);
                } else {
                    finishWithAnimation();
                }
            }
        }
    }

    public class SplashAdsAdapter extends PagerAdapter {
        private List<SplashAdsModel> models;
        private int screenWidth = DensityUtils.getScreenWidth(SplashAdsActivity.this.mContext);

        public SplashAdsAdapter(List<SplashAdsModel> models) {
            this.models = models;
        }

        public int getCount() {
            return this.models.size();
        }

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * The page view is inflated without a parent and added to the container. It is returned as
         * the key object, which matches the identity check in isViewFromObject.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            SplashAdsActivity.this.getLayoutInflater();
            View view = LayoutInflater.from(SplashAdsActivity.this).inflate(R.layout.layout_splash_ad, null);
            ImageView adImage = (ImageView) view.findViewById(R.id.ad_img);
            SplashAdsModel model = this.models.get(position);
            ImageLoader.with(SplashAdsActivity.this).load(model.mImg).configure().into(adImage);
            final SplashAdsModel splashAdsModel = model;
            // Auto-switching is cancelled first so the timer cannot move pages while the target
            // opens. The Ads passed to AdRegistry carries only the target.
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    getActivity().cancelAutoSwitch();
                    Ads ads = new Ads();
                    ads.target = splashAdsModel.mTarget;
                    AdRegistry.open(ads, getActivity().mContext);
                    SplashAdsActivity.trackAdsClick(splashAdsModel);
                    getActivity().finishWithAnimation();
                }
            });
            container.addView(view);
            return view;
        }

        final SplashAdsActivity getActivity() {
            return SplashAdsActivity.this;
        }
    }

    class SkipClickListener implements View.OnClickListener {
        SkipClickListener() {
        }

        public void onClick(View view) {
            finishWithAnimation();
        }
    }

    public SplashAdsActivity() {
        this.autoSwitchTask = new AutoSwitchRunnable();
    }

    /**
     * Missing extras call plain finish(), which skips the splash mark and the timestamp. A null or
     * empty list goes through finishWithAnimation and records both.
     */
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.log("lihua", "SplashAdsActivity created");
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        this.useMyOwnGesture = false;
        setContentView(R.layout.compat_activity_splash_ads);
        this.application = AppContext.getApplication();
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            this.sceneId = getIntent().getStringExtra(EXTRA_SCENE_ID);
            this.modelList = (ArrayList) getIntent().getExtras().getSerializable(EXTRA_SPLASH_ADS);
            if (this.modelList == null || this.modelList.isEmpty()) {
                finishWithAnimation();
            } else {
                this.viewPager = (ViewPager) findViewById(R.id.ads_viewpager);
                this.adapter = new SplashAdsAdapter(this.modelList);
                this.viewPager.setAdapter(this.adapter);
                this.indicator = (CirclePageIndicator) findViewById(R.id.indicator);
                this.indicator.setViewPager(this.viewPager);
                this.skipView = (TextView) findViewById(R.id.tv_skip);
                this.skipView.setOnClickListener(new SkipClickListener());
                this.indicator.setOnPageChangeListener(new AdsPageChangeListener());
                // With a single page the skip label is replaced by a fixed text and the indicator
                // is hidden.
                if (this.adapter.getCount() == 1) {
                    this.skipView.setText("跳过");
                    setIndicatorVisible(false);
                }
                SplashAdsModel firstModel = this.modelList.get(0);
                if (firstModel != null) {
                    trackAdsExposure(firstModel);
                }
                scheduleAutoSwitch(firstModel.mTimeClose);
            }
        }
        // Registration happens on every path, including after finish(); onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Builds a flat key/value array of nine pairs: "e_name", the e_name value, "title", the title,
     * and so on, giving 18 entries. onCreate sends it for the first page and onPageSelected for
     * later ones.
     */
    static void trackAdsExposure(SplashAdsModel splashAdsModel) {
        List<Object> params = new LinkedList();
        params.add("e_name");
        params.add(splashAdsModel.mEname);
        params.add("title");
        params.add(splashAdsModel.mTitle);
        params.add("rid");
        params.add(Integer.valueOf(splashAdsModel.mRid));
        params.add("sid");
        params.add(Integer.valueOf(splashAdsModel.mSid));
        params.add("img");
        params.add(splashAdsModel.mImg);
        params.add("target");
        params.add(splashAdsModel.mTarget);
        params.add("gdesc");
        params.add(splashAdsModel.gdesc);
        params.add("page_track_data");
        params.add(splashAdsModel.mPageTrackData);
        params.add("item_track_data");
        params.add(splashAdsModel.mItemTrackData);
        AnalyticsTracker.trackAdShow(params.toArray());
    }

    /**
     * Sends the same nine key/value pairs as trackAdsExposure, under the event name ad_click.
     */
    private static void trackAdsClick(SplashAdsModel splashAdsModel) {
        List<Object> params = new LinkedList();
        params.add("e_name");
        params.add(splashAdsModel.mEname);
        params.add("title");
        params.add(splashAdsModel.mTitle);
        params.add("rid");
        params.add(Integer.valueOf(splashAdsModel.mRid));
        params.add("sid");
        params.add(Integer.valueOf(splashAdsModel.mSid));
        params.add("img");
        params.add(splashAdsModel.mImg);
        params.add("target");
        params.add(splashAdsModel.mTarget);
        params.add("gdesc");
        params.add(splashAdsModel.gdesc);
        params.add("page_track_data");
        params.add(splashAdsModel.mPageTrackData);
        params.add("item_track_data");
        params.add(splashAdsModel.mItemTrackData);
        AnalyticsTracker.trackEvent("ad_click", params.toArray());
    }

    /**
     * Seconds become milliseconds: 5 gives 5000 ms, while 0 or -2 gives the 3000 ms default. The
     * pending task is removed before posting, so at most one is queued.
     */
    private void scheduleAutoSwitch(int second) {
        int delay = second <= 0 ? 3000 : second * 1000;
        this.finished = false;
        this.handler.removeCallbacks(this.autoSwitchTask);
        this.handler.postDelayed(this.autoSwitchTask, (long) delay);
    }

    private void cancelAutoSwitch() {
        this.finished = true;
        this.handler.removeCallbacks(this.autoSwitchTask);
    }

    private void setIndicatorVisible(boolean visible) {
        if (visible) {
            this.indicator.setVisibility(View.VISIBLE);
        } else {
            this.indicator.setVisibility(View.GONE);
        }
    }

    /**
     * The timer is cleared before finish() so it cannot fire during the exit. The stored time is
     * in epoch seconds, and the transition is applied after finish().
     */
    final void finishWithAnimation() {
        this.handler.removeCallbacks(this.autoSwitchTask);
        HomeAlertManager.getInstance().markShown("splash");
        PreferenceUtils.put(AppContext.getApplication(), SplashAdsManager.lastShowTimeKey, System.currentTimeMillis() / 1000);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.left_out);
    }

    /**
     * Releases HomeAlertManager's showing flag whenever the splash leaves the foreground.
     */
    public void onPause() {
        HomeAlertManager.getInstance().alertShowing = false;
        super.onPause();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finishWithAnimation();
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * Cancelling here stops autoSwitchTask from touching the pager after destroy; home alerts
     * restart once the splash is gone.
     */
    public void onDestroy() {
        cancelAutoSwitch();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        HomeAlertManager.getInstance().restartAlerts();
        super.onDestroy();
    }

    /**
     * EventBus calls methods with this name on the main thread, so posting any
     * SplashAdsPlaceholder closes the splash.
     */
    public void onEventMainThread(SplashAdsPlaceholder placeholder) {
        finishWithAnimation();
    }
}
