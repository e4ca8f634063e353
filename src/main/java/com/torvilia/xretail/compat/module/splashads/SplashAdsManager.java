/*
 * Holds the handler, delay, task and downloaded-model list that the splash controller schedules
 * through, plus static helpers that prune invalid models and check whether ads were shown today.
 * Its default task posts the downloaded models as a sticky EventBus event and clears active.
 */
package com.torvilia.xretail.compat.module.splashads;

import android.os.Handler;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

public final class SplashAdsManager {
    public static String imageKeyPrefix = "splah_ads:";
    public static String showAdsKey = "show_splash_ads";
    public static String lastShowTimeKey = "splash_ads_time";
    int delayMillis = 3000;
    Handler handler;
    ArrayList<SplashAdsModel> loadedModels;
    Runnable postEventTask;
    boolean active = true;

    public SplashAdsManager() {
        final SplashAdsManager self = this;
        this.postEventTask = new Runnable() {
            @Override
            public final void run() {
                // Nothing is posted while no model has downloaded, and active stays true.
                if (self.loadedModels != null && self.loadedModels.size() != 0) {
                    EventBus.getDefault().postSticky(new SplashAdsListEvent(self.loadedModels));
                    self.active = false;
                }
            }
        };
        // Bound to the constructing thread's Looper, so that thread needs one and posted tasks run
        // on it.
        this.handler = new Handler();
        this.loadedModels = new ArrayList();
    }

    static void removeInvalid(List<SplashAdsModel> models) {
        Iterator iterator = models.iterator();

        while (iterator.hasNext()) {
            SplashAdsModel model = (SplashAdsModel) iterator.next();
            if (model == null) {
                iterator.remove();
            } else if (!model.isValidity()) {
                iterator.remove();
            }
        }

    }

    static boolean isShownToday() {
        // Compares the stored last-show time with the current time in seconds, so the stored value
        // must be in seconds too.
        return TimeUtils.isSameDay(PreferenceUtils.getLong(AppContext.getApplication(), lastShowTimeKey, 0L), System.currentTimeMillis() / 1000L);
    }
}
