/*
 * Picks one envelope ad from a JSON list passed to handle, fetches its image, and shows it in a
 * HomeAdsDialogFragment once the image has loaded. An ad qualifies when it has an image, the
 * current epoch second lies within its begin/end window, and no shown flag is stored for its
 * rid/sid. The load listener shows the dialog only when the weakly held activity is a HomeActivity
 * on tab 0. When it shows the dialog, it stores the shown flag and records exposure events. In
 * every other success-path case it calls restartAlerts on HomeAlertManager.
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

public class HomeEnvelopeAdsHelper implements DataHandler {
    /**
     * Set by handle just before the image fetch and read by the listener when loading finishes, so
     * a second handle call in between changes which ad the dialog gets.
     */
    Ads currentAds;
    HomeAdsDialogFragment dialogFragment;
    /**
     * Weak so a pending image load does not keep a closed activity alive; every use re-checks
     * get() for null.
     */
    WeakReference<FragmentActivity> activityRef;

    class EnvelopeImageLoadListener implements ImageLoadListener {
        EnvelopeImageLoadListener() {
        }

        public void onLoadStarted(View view) {
        }

        public void onLoadFailed(View view, String imageUri, String failReason) {
            if (DeviceUtils.isDebug()) {
                ToastUtil.showToast("popupAds loadFailed \nurl=" + imageUri + "\nfailReason=" + failReason);
            }
        }

        public void onLoadSuccessed(View view, String imageUri, Object imageObj) {
            // The activity was collected or never set, so no dialog can be shown; control goes
            // back to the alert queue instead.
            if (HomeEnvelopeAdsHelper.this.activityRef == null || HomeEnvelopeAdsHelper.this.activityRef.get() == null) {
                HomeAlertManager.getInstance().restartAlerts();
                return;
            }
            // Any result that is not a Bitmap counts as unusable and falls through to
            // restartAlerts at the end.
            if ((imageObj instanceof Bitmap) && imageObj != null) {
                boolean showPopupAd = false;
                HomeEnvelopeAdsHelper helper = HomeEnvelopeAdsHelper.this;
                // The dialog is shown only when the activity is a HomeActivity whose currentTab is
                // 0; every other case leaves showPopupAd false.
                if (helper.activityRef == null || helper.activityRef.get() == null) {
                    showPopupAd = false;
                } else if ((helper.activityRef.get() instanceof HomeActivity) && ((HomeActivity) helper.activityRef.get()).currentTab == 0) {
                    showPopupAd = true;
                } else {
                    helper.activityRef.get().getSupportFragmentManager().isStateSaved();
                }
                if (showPopupAd) {
                    // The helper's hashCode, as a decimal string, is passed to newInstance, while
                    // the fragment manager tag is this class's name.
                    int tag = HomeEnvelopeAdsHelper.this.hashCode();
                    HomeEnvelopeAdsHelper.this.dialogFragment = HomeAdsDialogFragment.newInstance(new StringBuilder().append(tag).toString(), HomeEnvelopeAdsHelper.this.currentAds);
                    HomeEnvelopeAdsHelper.this.dialogFragment.show(HomeEnvelopeAdsHelper.this.activityRef.get().getSupportFragmentManager(), HomeEnvelopeAdsHelper.class.getName());
                    HomeEnvelopeAdsHelper owner = HomeEnvelopeAdsHelper.this;
                    // Remember that this ad was shown so it is not offered again
                    PreferenceUtils.put(AppContext.getApplication(), String.format("%s_%s_%s", new Object[]{"homeEnvelopeAds", Integer.valueOf(owner.currentAds.rid), Integer.valueOf(owner.currentAds.sid)}), 1);
                    // Exposure is sent twice: once as a float_start event carrying rid, and once
                    // through AnalyticsTracker with the whole ad.
                    int rid = HomeEnvelopeAdsHelper.this.currentAds.rid;
                    Map<String, Object> map = new HashMap<>();
                    map.put("e_name", "app\u7ea2\u5305\u96e8\u5e7f\u544a_\u66dd\u5149");
                    map.put("rid", rid);
                    Analytics.getInstance().trackEvent("float_start", map);
                    AnalyticsTracker.trackAdShowForAds(HomeEnvelopeAdsHelper.this.currentAds);
                    return;
                }
                // The image loaded but the home tab is not in front, so the ad is dropped and
                // other alerts resume; the shown flag stays unset.
                HomeAlertManager.getInstance().restartAlerts();
                return;
            }
            HomeAlertManager.getInstance().restartAlerts();
        }
    }

    public HomeEnvelopeAdsHelper(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns true only when an eligible ad was found and its image fetch started. An empty
     * response, a null or empty list, or no eligible ad returns false. The first eligible ad in
     * list order wins.
     */
    @Override
    public final boolean handle(String response) {
        if (!TextUtils.isEmpty(response)) {
            List<Ads> adsList = (List) JsonUtils.fromJson(response, new TypeToken<List<Ads>>() {
            }.getType());
            if (adsList != null && adsList.size() > 0) {
                Ads show = null;
                Iterator<Ads> iterator = adsList.iterator();
                while (iterator.hasNext()) {
                    Ads ads = iterator.next();
                    if (ads != null && !TextUtils.isEmpty(ads.img)) {
                        // Times are compared in epoch seconds and both ends are inclusive. For
                        // example, with begin 100 and end 200, the ad still qualifies at second
                        // 200 but not at 201.
                        long timeS = TimeUtils.currentTimeMillis() / 1000;
                        if (timeS >= ((long) ads.begin) && timeS <= ((long) ads.end)) {
                            // The key has the form homeEnvelopeAds_<rid>_<sid>, so rid 12 and sid
                            // 3 give homeEnvelopeAds_12_3. A missing key reads as 0, meaning the
                            // ad has never been shown.
                            if (PreferenceUtils.get(AppContext.getApplication(), String.format("%s_%s_%s", new Object[]{"homeEnvelopeAds", Integer.valueOf(ads.rid), Integer.valueOf(ads.sid)}), Integer.valueOf(0)) == 0) {
                                show = ads;
                                break;
                            }
                        }
                    }
                }
                if (show != null) {
                    this.currentAds = show;
                    ImageRequest request = ImageLoader.with(this.activityRef.get()).load(this.currentAds.img);
                    request.loadListener = new EnvelopeImageLoadListener();
                    request.fetch();
                    return true;
                }
            }
        }
        return false;
    }
}
