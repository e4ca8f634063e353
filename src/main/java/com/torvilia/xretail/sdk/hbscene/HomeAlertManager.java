/*
 * Runs the home screen's startup popups one at a time, as a singleton registered on EventBus.
 * Account and refresh events call refreshAlerts, which requests three ad slots. When the
 * HomeAdsDialogModel answer arrives, the handler stores the three ad lists and reposts alertTask
 * on handler. showNextAlert walks ALERT_TYPES in order and stops at the first alert that shows,
 * setting currentAlert and alertShowing. It runs only once startAlert has set lifecycle to 2 and
 * checkAndShow has set ready, and only while neither field marks an alert. WeexAlertPopup's close
 * handler clears alertShowing and calls restartAlerts, which empties currentAlert and scans again.
 */
package com.torvilia.xretail.sdk.hbscene;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.torvilia.xretail.sdk.ads.AdsDispatcher;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.torvilia.xretail.sdk.event.HomeAlertRefreshEvent;
import com.torvilia.xretail.sdk.hbscene.model.HomeAdsDialogModel;
import com.torvilia.xretail.sdk.hbscene.model.HomeAlertModel;
import com.torvilia.xretail.sdk.hbscene.model.HomePopupConf;
import com.minebex.android.alert.Alert;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.account.AccountEvent;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.core.GsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 啟動後多彈窗處理
 */

public final class HomeAlertManager {
    /**
     * False until checkAndShow runs; while false, showNextAlert returns without showing anything.
     */
    public boolean ready;
    /**
     * Builds the Alert for each ad list in showAdsList; while null, no ad alert can show.
     */
    public GuideAlertProvider provider;
    /**
     * Weak, so the process-wide singleton does not keep the activity alive; the show paths check
     * get() for null before using it.
     */
    public WeakReference<Context> activityRef;

    /**
     * With alertTask, lets an incoming ad response schedule a new scan; if either is null, the
     * response only updates the lists.
     */
    public Handler handler;
    public Runnable alertTask;

    /**
     * showNextAlert proceeds only when this equals 2; startAlert sets it.
     */
    public int lifecycle = 0;

    public long lastAlertTime = 0;

    /**
     * showPopupList removes each entry it tries, shown or not, so later passes move on to the next
     * config.
     */
    public List<HomePopupConf> popupConfs = new ArrayList<>();
    /**
     * These three lists stay null until the first HomeAdsDialogModel arrives, and showAdsList
     * treats null or empty as nothing to show.
     */
    private List<Ads> splashAds;
    private List<Ads> homeAds;
    private List<Ads> envelopeAds;

    /**
     * Key of the alert shown in the current pass; any non-empty value blocks showNextAlert until
     * restartAlerts resets it to empty.
     */
    private String currentAlert = "";
    /**
     * Set when an alert shows; WeexAlertPopup's close handler sets it back to false.
     */
    public boolean alertShowing = false;
    /**
     * Names marked shown this session; WeexAlertPopup refuses a name found here, and add does not
     * skip duplicates.
     */
    public List<String> shownAlerts = new ArrayList<>();

    /**
     * registerSticky also delivers the latest sticky event of each handled type at once, so a
     * sticky event posted earlier still reaches the handlers below; the isRegistered check avoids
     * registering twice.
     */
    private HomeAlertManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this);
        }
    }

    public final void setAlertShowing(boolean alertShowing) {
        this.alertShowing = alertShowing;
    }

    public final boolean isAlertShowing() {
        return alertShowing;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class InstanceHolder {
        private static final HomeAlertManager instance = new HomeAlertManager();
    }

    public static synchronized HomeAlertManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Records the lifecycle stage first, because showNextAlert reads it, then tries to show at
     * once.
     */
    public final void startAlert(int lifecycle) {
        LogUtils.log("HomeAlertManager", "startAlert lifecycle: " + lifecycle);
        this.lifecycle = lifecycle;
        showNextAlert();
    }

    public final void markShown(String alertName) {
        shownAlerts.add(alertName);
    }

    public final boolean isShown(String alertName) {
        return shownAlerts.contains(alertName);
    }

    /**
     * remove drops one occurrence, so a name marked twice still counts as shown after one call.
     */
    public final void unmarkShown(String alertName) {
        if (shownAlerts != null) {
            shownAlerts.remove(alertName);
        }
    }

    /**
     * Does nothing while logged out. Asks for ad ids 6, 45 and 40 (splash, home popup and envelope
     * slots per HomeAdsDialogModel), with HomeAdsDialogModel as the response type handled below.
     */
    public static void refreshAlerts() {
        if (!AccountHelper.isLogin()) {
            return;
        }
        XRAdsRequest xrAdsRequest = new XRAdsRequest();
        xrAdsRequest.addAdId(6);
        xrAdsRequest.addAdId(45);
        xrAdsRequest.addAdId(40);
        AdsDispatcher adsDispatcher = new AdsDispatcher();
        adsDispatcher.dispatch(xrAdsRequest, HomeAdsDialogModel.class);
        LogUtils.log("HomeAlertManager", "refreshAlerts");
    }

    /**
     * Any account event refreshes; refreshAlerts itself returns early when the user is logged out.
     */
    @SuppressWarnings("unused")
    public final void onEventMainThread(AccountEvent event) {
        refreshAlerts();
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(HomeAlertRefreshEvent event) {
        refreshAlerts();
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(HomeAdsDialogModel homeAdsModel) {
        // Replaces all three lists, so a slot absent from the response becomes null.
        splashAds = homeAdsModel.mAdSplash;
        homeAds = homeAdsModel.mAdHomePop;
        envelopeAds = homeAdsModel.mAdEnvelopePop;

        // Removing the pending task first collapses several quick responses into a single scan 30
        // ms after the last one.
        if (handler != null && alertTask != null) {
            handler.removeCallbacks(alertTask);
            handler.postDelayed(alertTask, 30);
        }
    }

    /**
     * Array order is priority, with splash first and envelope last; one pass shows at most one of
     * them.
     */
    private static final String[] ALERT_TYPES = {
            HomeAlertModel.KEY_CUSTOM_SPLASH,
            HomeAlertModel.KEY_CUSTOM_MATERIAL_GUIDE,
            HomeAlertModel.KEY_CUSTOM_DYNAMIC_POP,
            HomeAlertModel.KEY_CUSTOM_HOME_ADS,
            HomeAlertModel.KEY_CUSTOM_ENVELOPE
    };

    /**
     * Each pass tries the types in order and returns on the first that shows. Ad lists are kept
     * between passes, while popup configs are consumed as they are tried.
     */
    public final void showNextAlert() {
        if (lifecycle == 2 && TextUtils.isEmpty(currentAlert) && ready && !alertShowing) {
            for (String alertType : ALERT_TYPES) {
                boolean flag = false;
                LogUtils.log("HomeAlertManager", "startAlert: " + alertType);
                if (TextUtils.equals(alertType, HomeAlertModel.KEY_CUSTOM_DYNAMIC_POP)) {
                    flag = showPopupList(popupConfs, HomeAlertModel.KEY_CUSTOM_DYNAMIC_POP);
                } else if (TextUtils.equals(alertType, HomeAlertModel.KEY_CUSTOM_SPLASH)) {
                    flag = showAdsList(splashAds, HomeAlertModel.KEY_CUSTOM_SPLASH);
                } else if (TextUtils.equals(alertType, HomeAlertModel.KEY_CUSTOM_HOME_ADS)) {
                    flag = showAdsList(homeAds, HomeAlertModel.KEY_CUSTOM_HOME_ADS);
                } else if (TextUtils.equals(alertType, HomeAlertModel.KEY_CUSTOM_ENVELOPE)) {
                    flag = showAdsList(envelopeAds, HomeAlertModel.KEY_CUSTOM_ENVELOPE);
                } else if (TextUtils.equals(alertType, HomeAlertModel.KEY_CUSTOM_MATERIAL_GUIDE)) {
                    // Like the other alerts, none before home has given its activity (HbSceneLaunch
                    // runs after home's first frame, while home resumes before it).
                    if (activityRef == null || activityRef.get() == null) {
                        continue;
                    }
                    // Requires the stored activity to be a FragmentActivity; any other type throws
                    // ClassCastException here.
                    PriceSwitchGuide guide = new PriceSwitchGuide((FragmentActivity) activityRef.get());
                    guide.noticeText = HomeAlertModel.KEY_CUSTOM_MATERIAL_GUIDE;
                    if (guide.show(null)) {
                        flag = true;
                        currentAlert = HomeAlertModel.KEY_CUSTOM_MATERIAL_GUIDE;
                    }
                }

                // alertShowing is set through getInstance, which is this same singleton; returning
                // ends the pass.
                if (flag) {
                    HomeAlertManager.getInstance().setAlertShowing(true);
                    return;
                }
            }
        }
    }

    /**
     * Walks the configs in order, handing each to the weex or autumn display; a null entry ends
     * the walk with false and stays in the list.
     */
    private boolean showPopupList(List<HomePopupConf> popupConfs, String key) {
        if (popupConfs == null || popupConfs.isEmpty() || activityRef == null || activityRef.get() == null) {
            return false;
        }
        Iterator<HomePopupConf> iterator = popupConfs.iterator();
        while (iterator.hasNext()) {
            HomePopupConf conf = iterator.next();
            if (conf == null) {
                return false;
            }
            boolean showing = !TextUtils.isEmpty(conf.weexPopUrl) ? showWeexPopup(conf, key) : showAutumnPopup(conf, key);
            // Removed whether or not it showed, so a config refused by its own checks is not tried
            // again in later passes.
            iterator.remove();
            if (showing) {
                currentAlert = key;
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the config as JSON for WeexAlertPopup.show to parse back, and names the popup by key
     * so it can mark itself shown.
     */
    private boolean showWeexPopup(HomePopupConf conf, String key) {
        if (conf == null || activityRef == null || activityRef.get() == null) {
            return false;
        }

        WeexAlertPopup popup = new WeexAlertPopup((FragmentActivity) activityRef.get());
        popup.alertName = key;
        boolean showing = popup.show(conf.toJsonString());
        LogUtils.log("HomeAlertManager", "weex alert show: " + showing);
        return showing;
    }

    /**
     * Same steps as showWeexPopup, used for configs without a weex URL.
     */
    private boolean showAutumnPopup(HomePopupConf conf, String key) {
        if (conf == null || activityRef == null || activityRef.get() == null) {
            return false;
        }

        HomeAutumnDialog autumnDialog = new HomeAutumnDialog((FragmentActivity) activityRef.get());
        autumnDialog.popupKey = key;
        boolean showing = autumnDialog.show(conf.toJsonString());
        LogUtils.log("HomeAlertManager", "autumn alert show: " + showing);
        return showing;
    }

    private boolean showAdsList(List<Ads> adsList, String key) {
        boolean showing = false;
        // instanceof is false when the activity has been collected, so a cleared reference shows
        // nothing.
        if (adsList != null && !adsList.isEmpty() && provider != null && activityRef.get() instanceof AppCompatActivity) {
            Alert alert = provider.createAlert((AppCompatActivity) activityRef.get(), key);
            // toJsonWithoutNulls leaves null fields out: a null JsonObject field (nezha) written as null does not read back
            String jsonData = GsonUtils.toJsonWithoutNulls(adsList);
            if (alert != null && jsonData != null) {
                showing = alert.show(jsonData);
                if (showing) {
                    currentAlert = key;
                }
            }
        }
        LogUtils.log("HomeAlertManager", key + ": " + showing);
        return showing;
    }

    /**
     * Set when the home style was refreshed on resume: checkAndShow then starts the queue over.
     */
    public boolean fromResume;

    /**
     * The home style (with its popup config) has arrived, so alerts may show from now on.
     */
    public final void checkAndShow() {
        // Setting ready first lets the scan that follows run.
        ready = true;
        // fromResume is consumed here, so only the next checkAndShow restarts the queue.
        if (fromResume) {
            fromResume = false;
            restartAlerts();
        } else {
            showNextAlert();
        }
    }

    /**
     * Does not clear alertShowing, so a caller must clear it first or the scan is skipped;
     * WeexAlertPopup's close handler does this.
     */
    public final void restartAlerts() {
        LogUtils.log("HomeAlertManager", "startAlert restart");
        currentAlert = "";
        showNextAlert();
    }

}
