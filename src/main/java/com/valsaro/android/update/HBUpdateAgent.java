/*
 * Runs the update check off the main thread, turns the server's answer into a result code, and
 * hands that code back on the main thread, first opening the update dialog when the code is 0.
 * init must be called with the Application before update or forceUpdate; until then, checks return
 * without ever calling the listener. The listener is read only when the result is posted, so it
 * may be set or replaced while a check is running.
 */
package com.valsaro.android.update;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.valsaro.android.update.model.UpdateResponse;
import com.valsaro.android.update.util.DeviceConfig;
import com.valsaro.minebex.core.ThreadPool;
import com.valsaro.minebex.net.StringRequest;
import com.valsaro.minebex.update.UpdateDialogActivity;
import com.valsaro.minebex.update.UpdateInfo;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.PreferenceUtils;


/**
 * Asks the update server for the newest version (with channel, device id and version code) and
 * shows the update dialog when there is a newer one. update() respects the user's "don't ask
 * again" for this version; forceUpdate() (a check the user asked for) does not.
 */
public final class HBUpdateAgent {
    public static final String CHECK_URL = "https://api.update.example/resource/check_update-android.html";

    private static final HBUpdateAgent INSTANCE = new HBUpdateAgent();
    private Application app;
    private UpdateListener listener;
    /**
     * Bound to the main looper so the dialog start and listener callbacks happen on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HBUpdateAgent() {
    }

    public static void init(Application application) {
        INSTANCE.app = application;
    }

    public static HBUpdateAgent getInstance() {
        return INSTANCE;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        listener = updateListener;
    }

    public void update() {
        check(false);
    }

    public void forceUpdate() {
        check(true);
    }

    private void check(final boolean force) {
        final Context context = app;
        if (context == null) {
            return;
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UpdateResponse response = null;
                try {
                    // The query carries the channel, device id and installed version code; an
                    // empty channel or id from DeviceConfig is still sent, as an empty parameter.
                    String url = Uri.parse(CHECK_URL).buildUpon()
                            .appendQueryParameter("channel", DeviceConfig.getChannel())
                            .appendQueryParameter("udid", DeviceConfig.getUdid())
                            .appendQueryParameter("version_code", String.valueOf(DeviceUtils.getVersionCode(context)))
                            .build().toString();
                    String json = new StringRequest(url).execute();
                    // A null body or a JSON without update_info leaves response null, which, like
                    // any exception caught below, becomes code -1.
                    UpdateResponse.Wrapper wrapper = json == null ? null : new Gson().fromJson(json, UpdateResponse.Wrapper.class);
                    response = wrapper != null ? wrapper.updateInfo : null;
                } catch (Exception e) {
                    response = null;
                }
                final int code;
                // Worked case with installed version 118: a server code of 118 or lower gives 1;
                // code 120 gives 10 if update() runs and the flag update_dialog_noask118 is set,
                // otherwise 0. forceUpdate skips the flag check.
                if (response == null) {
                    code = -1;
                } else if (response.code <= DeviceUtils.getVersionCode(context)) {
                    code = 1;
                } else if (!force && PreferenceUtils.getBoolean(context,
                        "update_dialog_noask" + DeviceUtils.getVersionCode(context))) {
                    code = 10;
                } else {
                    code = 0;
                }
                final UpdateResponse result = response;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is opened only for code 0, and before the listener sees the
                        // result.
                        if (code == 0) {
                            showDialog(context, result, force);
                        }
                        UpdateListener l = listener;
                        if (l != null) {
                            l.onUpdateReturned(code, result);
                        }
                    }
                });
            }
        });
    }

    private static void showDialog(Context context, UpdateResponse response, boolean force) {
        // Counts how often the dialog was shown for the installed version, under a key suffixed
        // with its version code.
        String timesKey = "update_dialog_times" + DeviceUtils.getVersionCode(context);
        PreferenceUtils.putInt(context, timesKey, PreferenceUtils.getInt(context, timesKey) + 1);
        UpdateInfo info = new UpdateInfo();
        info.version = response.version;
        info.code = response.code;
        info.updateLog = response.updateLog;
        info.updateTitle = response.updateTitle;
        info.downloadUrl = response.downloadUrl;
        info.file = response.file;
        info.bgImg = response.bgImg;
        info.cancelDesc = response.cancelDesc;
        info.confirmDesc = response.confirmDesc;
        // A check the user asked for is passed on as showToast.
        info.showToast = force;
        Intent intent = new Intent(context, UpdateDialogActivity.class);
        // The context is the Application, and starting an activity from outside an activity
        // context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("update_info", info);
        context.startActivity(intent);
    }
}
