/*
 * Shows a weex page as a home popup and resumes the home alert queue when that page closes. show
 * parses the config, requires a weexPopUrl and a passing checkAvailable, then registers for
 * WeexPopupCloseEvent. It then opens the URL with the template data, saves the show time and marks
 * the alert name shown in HomeAlertManager. The close handler unregisters, clears alertShowing and
 * calls restartAlerts.
 */
package com.torvilia.xretail.sdk.hbscene;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.torvilia.xretail.sdk.event.WeexPopupCloseEvent;
import com.torvilia.xretail.sdk.hbscene.model.HomePopupConf;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.TimeUtils;
import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

public final class WeexAlertPopup implements AlertDisplay {
    private WeakReference<FragmentActivity> activityRef;
    private HomePopupConf popupConf;
    /**
     * Set by HomeAlertManager before show; used for both the shown-this-session check and the
     * mark.
     */
    String alertName;

    public WeexAlertPopup(FragmentActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final boolean show(String data) {
        if (!TextUtils.isEmpty(data)) {
            HomePopupConf popupConf = JsonUtils.fromJson(data, HomePopupConf.class);
            if (!TextUtils.isEmpty(popupConf.weexPopUrl)) {
                this.popupConf = popupConf;
                if (checkAvailable()) {
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    Bundle extras = new Bundle();
                    extras.putString("init_data", JsonUtils.toJson(popupConf.templateData));
                    // Asks the weex page to post a close event, which the handler below needs to
                    // restart the queue.
                    extras.putString("need_post_close_event", "true");
                    com.torvilia.xretail.sdk.navigation.UrlRouter.openUrl(popupConf.weexPopUrl, extras, activityRef.get());
                    // The time is stored in seconds, matching the seconds that checkAvailable
                    // compares against.
                    PreferenceUtils.putLong(AppContext.getApplication(), buildCacheKey(), System.currentTimeMillis() / 1000);
                    HomeAlertManager.getInstance().markShown(alertName);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * When PriceSwitchState.guideShown is true, this allows the popup with no other check.
     * Otherwise it needs a live activity, a name not yet shown this session and showStatus above
     * 0, then compares the saved time. No saved time allows; interval -1 blocks on the same day;
     * interval above 0 blocks until that many seconds pass, e.g. 3600 with 1000 elapsed blocks;
     * interval 0 blocks once any time is saved; other values allow.
     */
    private boolean checkAvailable() {
        boolean available = false;
        if (PriceSwitchState.guideShown) {
            available = true;
        } else if (activityRef != null && activityRef.get() != null && !HomeAlertManager.getInstance().isShown(alertName)) {
            if (popupConf.showStatus <= 0) {
                LogUtils.log("HomeAlertManager", "weex showStatus:" + popupConf.showStatus);
            } else {
                long lastShowTime = PreferenceUtils.getLong(AppContext.getApplication(), buildCacheKey(), 0L);
                if (lastShowTime == 0) {
                    available = true;
                } else if (popupConf.interval == -1 && TimeUtils.isSameDay(lastShowTime, System.currentTimeMillis() / 1000)) {
                    LogUtils.log("HomeAlertManager", "weex can not show because of the same day");
                } else if (popupConf.interval > 0 && System.currentTimeMillis() / 1000 - lastShowTime < popupConf.interval) {
                    LogUtils.log("HomeAlertManager", "weex can not show because of time interval invalid");
                } else if (popupConf.interval == 0) {
                    LogUtils.log("HomeAlertManager", "weex can only show once and has showed");
                } else {
                    available = true;
                }
            }
        }
        return available;
    }

    /**
     * One key per user id and popupId; while logged out the user part is empty, so all logged-out
     * sessions share the key for a popup.
     */
    private String buildCacheKey() {
        return String.format("home_weex_alert_%s_%s_new", AccountHelper.isLogin() ? AccountHelper.getUser().mUId + "" : "",
                popupConf.popupId == null ? "" : popupConf.popupId);
    }

    @SuppressWarnings("unused")
    public final void onEventMainThread(WeexPopupCloseEvent event) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        HomeAlertManager.getInstance().setAlertShowing(false);
        HomeAlertManager.getInstance().restartAlerts();
    }

}
