/*
 * Starts an update check by one of two routes, chosen by the configured update type. Type 0 asks
 * the shared HBUpdateAgent and reacts to its answer through a listener. Any other type starts
 * AutoUpdateService through ServiceStarter. The showToast flag travels along either route and
 * decides whether the user sees feedback. The two nested subclasses only give the existing dialog
 * listeners update-specific names.
 */
package com.valsaro.minebex.update;

import android.app.Activity;
import android.content.Intent;

import com.torvilia.xretail.sdk.config.ConfigManager;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.android.update.HBUpdateAgent;
import com.valsaro.android.update.UpdateListener;
import com.valsaro.android.update.model.UpdateResponse;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.ServiceStarter;
import de.greenrobot.event.EventBus;

public final class UpdateChecker {

    public static void checkUpdate(final Activity activity, final boolean showToast) {
        if (Consts.SKIP_UPDATE_CHECK) {
            return;
        }

        if (ConfigManager.getInstance().getUpdateType() == 0) {
            HBUpdateAgent updateAgent = HBUpdateAgent.getInstance();
            // The listener is set on the shared agent before every request, so the callback always
            // sees this call's showToast value.
            updateAgent.setUpdateListener(new UpdateListener() {
                @Override
                public void onUpdateReturned(int errorCode, UpdateResponse updateResponseInfo) {
                    // Codes 0 and 10 post the response as a sticky EventBus event, so a subscriber
                    // that registers later still gets the latest one. Codes -1 and 1 only show a
                    // toast, and only when showToast is set. Any other code is ignored.
                    switch (errorCode) {
                        case 10:
                        case 0:
                            EventBus.getDefault().postSticky(updateResponseInfo);
                            break;
                        case -1:
                            if (showToast)
                                ToastUtil.showToast("网络拥堵，请稍后再试");
                            break;
                        case 1:
                            if (showToast)
                                ToastUtil.showToast("当前是最新版本");
                            break;
                    }
                }
            });
            // Checks with showToast true, such as the one from CheckUpdateListener, call
            // forceUpdate; all others call update.
            if (showToast) {
                updateAgent.forceUpdate();
            } else {
                updateAgent.update();
            }
        } else {
            Intent intent = new Intent(activity, AutoUpdateService.class);
            // Passes the toast flag to the service under the extra key showtoast.
            intent.putExtra("showtoast", showToast);
            ServiceStarter.startService(activity, intent);
        }
    }

    public static class CancelClickListener extends DismissClickListener {
    }

    public static class UpgradeClickListener extends CheckUpdateListener {
        public UpgradeClickListener(Activity activity) {
            super(activity);
        }
    }
}
