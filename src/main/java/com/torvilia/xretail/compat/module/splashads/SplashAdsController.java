/*
 * Decides whether to open SplashAdsActivity from a JSON list of splash ads that arrives as a
 * home-queue alert. onConfigReceived parses and filters the list, fetches images not yet cached
 * and schedules the manager's handler task. The constructor replaces that task with one that runs
 * only while downloading is true: it asks shouldPresent, then either starts SplashAdsActivity or
 * marks the "splash" alert shown and restarts the alert queue. The splashAds list, the downloading
 * flag and the launch time taken at construction are shared by these steps, so the task acts on
 * the result of the latest onConfigReceived call.
 */
package com.torvilia.xretail.compat.module.splashads;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.ads.AdsConfigListener;
import com.minebex.android.alert.Alert;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.dovar.dtoast.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class SplashAdsController implements AdsConfigListener, Alert {
    /**
     * Parsed ad list from the last config; onConfigReceived prunes invalid entries from this same
     * list in place, and the posted task passes it to SplashAdsActivity.
     */
    ArrayList<SplashAdsModel> splashAds;
    /**
     * Held weakly so the controller does not keep the host activity alive; shouldPresent checks it
     * before the task dereferences it.
     */
    WeakReference<AppCompatActivity> activityRef;
    private SplashAdsManager manager;
    private long launchTime;
    /**
     * Set only by onConfigReceived; the posted task does nothing while it is false, so a rejected
     * or late config stops any presentation.
     */
    boolean downloading;

    public SplashAdsController(AppCompatActivity activity) {
        final SplashAdsController self = this;
        this.activityRef = new WeakReference(activity);
        this.manager = new SplashAdsManager();
        // Overwrites the manager's own task, so every handler post and every direct run from
        // onConfigReceived executes this body instead.
        self.manager.postEventTask = new Runnable() {
            @Override
            public final void run() {
                LogUtils.debug("splash", "mWaitingDownload: " + self.downloading);
                if (self.downloading) {
                    if (self.shouldPresent()) {
                        LogUtils.debug("splash", "shouldPresent: true");
                        Intent intent = new Intent(self.activityRef.get(), SplashAdsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(SplashAdsActivity.EXTRA_SPLASH_ADS, self.splashAds);
                        // The controller's hash code is passed as the scene identifier for
                        // SplashAdsActivity.
                        bundle.putString(SplashAdsActivity.EXTRA_SCENE_ID, String.valueOf(self.hashCode()));
                        intent.putExtras(bundle);
                        self.activityRef.get().startActivity(intent);
                    } else {
                        // When the ads are not presented, the splash slot is still marked done so
                        // the home queue moves on to its next alert.
                        HomeAlertManager.getInstance().markShown("splash");
                        HomeAlertManager.getInstance().restartAlerts();
                    }
                }

            }
        };
        // Start of the window that isWithinLaunchWindow measures; it is taken once, so every later
        // check compares against the controller's creation time.
        this.launchTime = TimeUtils.currentTime();
    }

    /**
     * Returns true only with a live activity, a nonempty list and a call inside the launch window;
     * it also writes stored state, so each true result counts as one display.
     */
    public final boolean shouldPresent() {
        boolean present;
        if (activityRef != null && activityRef.get() != null) {
            if (splashAds != null && splashAds.size() != 0) {
                boolean result = false;
                if (!isWithinLaunchWindow()) {
                    LogUtils.debug("splash", "3");
                    return result;
                } else {
                    boolean showSplashAds = PreferenceUtils.getBoolean(AppContext.getApplication(), SplashAdsManager.showAdsKey, true);
                    LogUtils.debug("splash", "showSplashAds: " + showSplashAds);
                    int i;
                    SplashAdsModel splashAdsModel;
                    if (showSplashAds) {
                        for (i = 0; i < splashAds.size(); ++i) {
                            splashAdsModel = splashAds.get(i);
                            // Any non-null ad whose image is not flagged as downloaded blocks the
                            // whole list.
                            if (splashAdsModel != null && !(PreferenceUtils.getBoolean(AppContext.getApplication(), "splah_ads:" + splashAdsModel.mImg, false))) {
                                LogUtils.debug("splash", "4");
                                return result;
                            }
                        }

                        // Adds one to each ad's show count, stored under the bare image URL;
                        // onConfigReceived keeps only ads whose count is below mMaxShowTime, e.g.
                        // a maximum of 3 with a count of 2 stays eligible once more.
                        for (i = 0; i < splashAds.size(); ++i) {
                            splashAdsModel = splashAds.get(i);
                            int showCount = PreferenceUtils.getInt(AppContext.getApplication(), splashAdsModel.mImg, 0);
                            PreferenceUtils.putInt(AppContext.getApplication(), splashAdsModel.mImg, showCount + 1);
                        }
                    } else {
                        // With the flag off, it is set back to true and the ads are presented
                        // without the cache check or the count update.
                        PreferenceUtils.putBoolean(AppContext.getApplication(), SplashAdsManager.showAdsKey, true);
                    }

                    LogUtils.debug("splash", "5");
                    result = true;
                    return result;
                }
            } else {
                LogUtils.debug("splash", "2");
                present = false;
            }
        } else {
            LogUtils.debug("splash", "1");
            present = false;
        }

        return present;
    }

    private boolean isWithinLaunchWindow() {
        LogUtils.debug("splash", "cur: " + TimeUtils.currentTime() + " launch: " + this.launchTime + " ---: " + (TimeUtils.currentTime() - this.launchTime));
        // Example: a launch time of 1000 and a check at 3500 gives 2500, inside the window; a
        // check at 4100 gives 3100 and the ads are skipped. The unit is whatever
        // TimeUtils.currentTime returns.
        return (TimeUtils.currentTime() - this.launchTime) <= 3000;
    }

    /** As an alert of the home queue, the splash ads list (JSON) is its configuration. */
    @Override
    public boolean show(String data) {
        return onConfigReceived(data);
    }

    @Override
    public final boolean onConfigReceived(String config) {
        boolean empty = TextUtils.isEmpty(config);
        boolean result = false;
        if (empty) {
            this.downloading = result;
            LogUtils.debug("splash", "isDownloading: " + result);
            return result;
        } else if (HomeAlertManager.getInstance().isShown("splash")) {
            this.downloading = result;
            LogUtils.debug("splash", "isDownloading: " + result);
            return result;
        } else {
            this.splashAds = (ArrayList<SplashAdsModel>) JsonUtils.fromJson(config, new TypeToken<ArrayList<SplashAdsModel>>() {
            }.getType());
            final SplashAdsManager adsManager = this.manager;
            List ads = this.splashAds;
            boolean startLoading;
            // Nothing is loaded when the stored last-show time falls on today.
            if (SplashAdsManager.isShownToday()) {
                startLoading = false;
            } else if (ads != null && ads.size() > 0) {
                // Mutates splashAds itself, since ads is the same list object, so shouldPresent
                // and the task see only valid models.
                SplashAdsManager.removeInvalid(ads);
                if (ads.size() > 0) {
                    // true when every image has already been downloaded
                    boolean allCached = true;
                    for (int i = 0; i < ads.size(); i++) {
                        String img = ((SplashAdsModel) ads.get(i)).mImg;
                        if (!PreferenceUtils.getBoolean(AppContext.getApplication(), "splah_ads:" + img, false)) {
                            allCached = false;
                            break;
                        }
                    }
                    if (!allCached) {
                        // Acts as a timeout: if not every image finishes within delayMillis, the
                        // task runs anyway with whatever was downloaded by then.
                        adsManager.handler.postDelayed(adsManager.postEventTask, (long) adsManager.delayMillis);
                        if (ads != null && !ads.isEmpty()) {
                            final ArrayList candidates = new ArrayList(ads.size());
                            if (!SplashAdsManager.isShownToday()) {
                                ListIterator iterator = ads.listIterator();

                                while (iterator.hasNext()) {
                                    SplashAdsModel model = (SplashAdsModel) iterator.next();
                                    // Only ads shown fewer times than their mMaxShowTime are
                                    // fetched; the count read here is the one shouldPresent
                                    // increments.
                                    if (PreferenceUtils.getInt(AppContext.getApplication(), model.mImg, 0) < model.mMaxShowTime) {
                                        candidates.add(model);
                                    }
                                }
                            }

                            // One flag per candidate, set by its success callback; a candidate
                            // with an empty image URL is never fetched, so its slot stays false
                            // and only the delayed post can fire.
                            final boolean[] loaded = new boolean[candidates.size()];
                            if (candidates.size() != 0) {
                                for (int index = 0; index < candidates.size(); ++index) {
                                    final SplashAdsModel model = (SplashAdsModel) candidates.get(index);
                                    if (!TextUtils.isEmpty(model.mImg)) {
                                        final int position = index;
                                        ImageRequest request = ImageLoader.with(AppContext.getApplication()).load(model.mImg);
                                        request.loadListener = new ImageLoadListener() {
                                            @Override
                                            public final void onLoadStarted(View view) {
                                            }

                                            @Override
                                            public final void onLoadFailed(View view, String url, String failReason) {
                                                if (DeviceUtils.isDebug()) {
                                                    ToastUtil.showToast("splashAds loadFailed \nurl:" + url + "\n failReason:" + failReason);
                                                }
                                            }

                                            @Override
                                            public final void onLoadSuccessed(View view, String url, Object resource) {
                                                // Marks the image as downloaded, so later configs
                                                // skip fetching it and shouldPresent accepts it.
                                                PreferenceUtils.putBoolean(AppContext.getApplication(), SplashAdsManager.imageKeyPrefix + model.mImg, true);

                                                for (int i = 0; i < candidates.size(); ++i) {
                                                    SplashAdsModel candidate = (SplashAdsModel) candidates.get(i);
                                                    // Matches by URL prefix, so the loader's URL may
                                                    // carry a suffix; each success adds its matches
                                                    // again, so loadedModels can hold repeats.
                                                    if (url.startsWith(candidate.mImg)) {
                                                        adsManager.loadedModels.add(candidate);
                                                    }
                                                }

                                                if (adsManager.active) {
                                                    loaded[position] = true;
                                                    boolean[] states = loaded;
                                                    int count = states.length;

                                                    for (int i = 0; i < count; ++i) {
                                                        if (!states[i]) {
                                                            return;
                                                        }
                                                    }

                                                    // Once every candidate has loaded, the task runs at
                                                    // once and the pending timeout post is cancelled so
                                                    // it does not run a second time.
                                                    adsManager.postEventTask.run();
                                                    adsManager.handler.removeCallbacks(adsManager.postEventTask);
                                                }
                                            }
                                        };
                                        request.fetch();
                                    }
                                }
                            }
                        }
                    } else {
                        // All images are already cached, so the task is queued without delay.
                        adsManager.handler.post(adsManager.postEventTask);
                    }

                    startLoading = true;
                } else {
                    startLoading = false;
                }
            } else {
                startLoading = false;
            }

            LogUtils.debug("splash", "startLoading: " + startLoading);
            // A start outside the launch window still fetches images and sets cache flags but
            // returns false, leaving downloading false so the task does nothing.
            if (this.isWithinLaunchWindow()) {
                LogUtils.debug("splash", "timeAvailable: true");
                result = startLoading;
            }

            this.downloading = result;
            LogUtils.debug("splash", "isDownloading: " + result);
            return result;
        }
    }
}
