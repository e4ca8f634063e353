/*
 * Chooses one home popup ad from a JSON list, loads its image, and shows it in a
 * HomeAdsDialogFragment when the activity is a HomeActivity on tab 0. HomeAlertManager holds the
 * shared state. handle gives up at once while "home_ads" is marked shown. It searches only when
 * lastAlertTime is 0 or at least the configured interval in seconds has passed, and it stamps
 * lastAlertTime when it picks an ad. A failed image load and a shown dialog both call
 * markPopupShown. Every listener path that does not show the dialog clears alertShowing and calls
 * restartAlerts.
 */
package com.torvilia.xretail.compat.home;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.minebex.android.handler.DataHandler;
import com.minebex.common.analyse.Analytics;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.CompatConfig;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomePopupAdsHelper implements DataHandler {
    Ads currentAds;
    HomeAdsDialogFragment dialogFragment;
    WeakReference<FragmentActivity> activityRef;

    class PopupImageLoadListener implements ImageLoadListener {
        /**
         * The ad chosen by handle, captured at construction; the failure path marks this one,
         * while the success path reads currentAds.
         */
        private Ads ads;

        PopupImageLoadListener(Ads ads) {
            this.ads = ads;
        }

        public void onLoadStarted(View view) {
        }

        public void onLoadFailed(View view, String imageUri, String failReason) {
            if (DeviceUtils.isDebug()) {
                ToastUtil.showToast("popupAds loadFailed \nurl=" + imageUri + "\nfailReason=" + failReason);
            }
            // A failed image still counts as shown, so the same rid/sid is skipped by later handle
            // calls and "home_ads" becomes marked.
            HomePopupAdsHelper.markPopupShown(this.ads);
            HomeAlertManager.getInstance().alertShowing = false;
            HomeAlertManager.getInstance().restartAlerts();
        }

        public void onLoadSuccessed(View view, String imageUri, Object imageObj) {
            // The activity has gone, so the alert slot is released without marking the ad, which
            // leaves it eligible next time.
            if (HomePopupAdsHelper.this.activityRef == null || HomePopupAdsHelper.this.activityRef.get() == null) {
                HomeAlertManager.getInstance().alertShowing = false;
                HomeAlertManager.getInstance().restartAlerts();
                return;
            }
            if ((imageObj instanceof Bitmap) && imageObj != null) {
                boolean showPopupAd = false;
                HomePopupAdsHelper helper = HomePopupAdsHelper.this;
                // The dialog is allowed only when the activity is a HomeActivity whose currentTab
                // is 0.
                if (helper.activityRef == null || helper.activityRef.get() == null) {
                    showPopupAd = false;
                } else if ((helper.activityRef.get() instanceof HomeActivity) && ((HomeActivity) helper.activityRef.get()).currentTab == 0) {
                    showPopupAd = true;
                } else {
                    helper.activityRef.get().getSupportFragmentManager().isStateSaved();
                }
                if (showPopupAd) {
                    int tag = HomePopupAdsHelper.this.hashCode();
                    HomePopupAdsHelper.this.dialogFragment = HomeAdsDialogFragment.newInstance(new StringBuilder().append(tag).toString(), HomePopupAdsHelper.this.currentAds);
                    HomePopupAdsHelper.this.dialogFragment.show(HomePopupAdsHelper.this.activityRef.get().getSupportFragmentManager(), HomePopupAdsHelper.class.getName());
                    HomePopupAdsHelper.markPopupShown(HomePopupAdsHelper.this.currentAds);
                    int rid = HomePopupAdsHelper.this.currentAds.rid;
                    Map<String, Object> map = new HashMap<>();
                    map.put("e_name", "app\u5f39\u7a97\u5e7f\u544a_\u66dd\u5149");
                    map.put("rid", rid);
                    Analytics.getInstance().trackEvent("float_start", map);
                    AnalyticsTracker.trackAdShowForAds(HomePopupAdsHelper.this.currentAds);
                    return;
                }
                // Not on the home tab: the ad is not marked, so it can be offered again after the
                // alert interval.
                HomeAlertManager.getInstance().alertShowing = false;
                HomeAlertManager.getInstance().restartAlerts();
                return;
            }
            HomeAlertManager.getInstance().alertShowing = false;
            HomeAlertManager.getInstance().restartAlerts();
        }
    }

    public HomePopupAdsHelper(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Stores 1 under homePopupAds_<rid>_<sid>, for example homePopupAds_12_3, which handle reads
     * as already shown. It also marks "home_ads" shown, which makes handle return false early.
     */
    static void markPopupShown(Ads ads) {
        PreferenceUtils.put(AppContext.getApplication(), String.format("%s_%s_%s", new Object[]{"homePopupAds", Integer.valueOf(ads.rid), Integer.valueOf(ads.sid)}), 1);
        HomeAlertManager.getInstance().markShown("home_ads");
    }

    /**
     * Returns true only when an ad was picked and its image fetch started. Otherwise it returns
     * false without touching alertShowing.
     */
    @Override
    public final boolean handle(String response) {
        if (!TextUtils.isEmpty(response)) {
            if (HomeAlertManager.getInstance().isShown("home_ads")) {
                return false;
            }
            List<Ads> adsList = (List) JsonUtils.fromJson(response, new TypeToken<List<Ads>>() {
            }.getType());
            if (adsList != null && adsList.size() > 0) {
                // Held in epoch seconds. With an interval of 600, a lastAlertTime of 1000 and a
                // current second of 1500, 500 seconds have passed, so no ad is searched for and
                // handle returns false.
                long lastAlertTime = HomeAlertManager.getInstance().lastAlertTime;
                Ads show = null;
                // Only look for an ad once the alert interval since the last alert has passed
                if (lastAlertTime == 0L || System.currentTimeMillis() / 1000L - lastAlertTime >= CompatConfig.getHomeAdsAlertInterval()) {
                    Iterator<Ads> iterator = adsList.iterator();
                    while (iterator.hasNext()) {
                        Ads ads = iterator.next();
                        if (ads != null && !TextUtils.isEmpty(ads.img)) {
                            // The ad window uses TimeUtils, while the interval check and the
                            // lastAlertTime stamp use System.currentTimeMillis. Both are divided
                            // down to seconds.
                            long timeS = TimeUtils.currentTimeMillis() / 1000;
                            if (timeS >= ((long) ads.begin) && timeS <= ((long) ads.end)) {
                                if (PreferenceUtils.get(AppContext.getApplication(), String.format("%s_%s_%s", new Object[]{"homePopupAds", Integer.valueOf(ads.rid), Integer.valueOf(ads.sid)}), Integer.valueOf(0)) == 0) {
                                    // Stamped at selection, before the image loads, so the
                                    // interval restarts even if the load later fails or the dialog
                                    // is not shown.
                                    HomeAlertManager.getInstance().lastAlertTime = System.currentTimeMillis() / 1000L;
                                    show = ads;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (show != null) {
                    this.currentAds = show;
                    ImageRequest request = ImageLoader.with(this.activityRef.get()).load(this.currentAds.img);
                    request.loadListener = new PopupImageLoadListener(show);
                    request.fetch();
                    return true;
                }
            }
        }
        return false;
    }
}
