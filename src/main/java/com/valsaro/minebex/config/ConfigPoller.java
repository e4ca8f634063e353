/*
 * Periodically fetches the backend config and feeds it into ConfigManager. The holder class
 * creates the single poller on first access. Its constructor builds a repeating task whose
 * interval comes from the "polling" entry of the current config, 600 seconds by default, and start
 * hands that task to TaskScheduler. Each run starts a ConfigFetchTask, which sends the stored ETag
 * and treats 304 as up to date. On a fresh body it replaces the ConfigManager instance, stores the
 * config and the new ETag, and posts ConfigUpdatedEvent. After every fetch, any hotfix string in
 * the current config is applied on the main thread.
 */
package com.valsaro.minebex.config;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.minebex.log.Log2;
import com.valsaro.android.hbpatch.app.HotfixManager;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.LogUtils;
import com.valsaro.minebex.utils.PrefUtils;
import com.valsaro.minebex.utils.TaskScheduler;

import com.tencent.tinker.lib.util.TinkerLog;

import de.greenrobot.event.EventBus;
import okhttp3.Response;

public final class ConfigPoller {
    public static final class InstanceHolder {
        private static ConfigPoller instance = new ConfigPoller();

        public static ConfigPoller getInstance() {
            return instance;
        }
    }

    BaseApiRequest request;
    /**
     * Set to true after a 304 or a stored fresh config, and to false after a processing error. A
     * missing or unsuccessful response leaves it unchanged. The volatile modifier makes writes
     * from the background thread visible to readers.
     */
    volatile boolean configUpdated = false;
    private TaskScheduler.ScheduledTask pollingTask = null;

    private ConfigPoller() {
        // The configured interval is in seconds and is converted to milliseconds, so 600 becomes
        // 600000. getInstance builds ConfigManager from stored preferences if it does not exist
        // yet.
        int configPullInterval = ConfigManager.getInstance().getConfigPullInfo("polling") != null
                ? ConfigManager.getInstance().getConfigPullInfo("polling").interval : 600; // 后端下发秒级
        configPullInterval = configPullInterval * 1000;
        pollingTask = new TaskScheduler.ScheduledTask("ConfigManagerTask", new Runnable() {
            @Override
            public void run() {
                try {
                    new ConfigFetchTask().execute(new Object());
                } catch (Exception e) {
                    LogUtils.error("ConfigUtils.configManager task err", e);
                }
            }
        }, configPullInterval, 60 * 1000, true, false);
    }

    public void start() {
        TaskScheduler.getInstance().schedule(pollingTask);
    }

    public synchronized boolean isConfigUpdated() {
        return configUpdated;
    }

    final class ConfigFetchTask extends AsyncTask<Object, Void, Object> {
        @Override
        protected Object doInBackground(Object[] params) {
            // An unfinished previous request is finished before the field is replaced by a new
            // one.
            if (request != null && !request.isFinished) {
                request.finish();
            }
            request = new ConfigStringRequest();
            // The ETag saved from the last fresh response is sent as the beibeietag URL parameter.
            String etag = PrefUtils.getString(AppContext.getApplication(), "com.valsaro.minebex.config.HBConfigManager.config", "Minebex-Etag");
            if (!TextUtils.isEmpty(etag)) {
                ((ConfigStringRequest) request).mUrlParams.put("beibeietag", etag);
            }

            Response response = RequestExecutor.execute(request);
            if (response != null) {
                try {
                    // A 304 means the stored config is still current. The task only marks it as
                    // updated, closes the body and returns.
                    if (response.code() == 304) {
                        configUpdated = true;
                        if (response.body() != null) {
                            response.close();
                        }
                        DensityUtils.refresh();
                        return null;
                    }

                    if (response.isSuccessful() && response.body() != null) {
                        // The config is the string under AppConfig.systemConfigKey. getInstance
                        // rebuilds only when its hash changed, and an empty value keeps the
                        // current instance. The string is then saved under the same key that
                        // getInstance reads at the next cold start.
                        JSONObject jsonObject = JSON.parseObject(response.body().string());
                        String config = jsonObject.getString(AppConfig.systemConfigKey);
                        ConfigManager.getInstance(config);
                        PrefUtils.putString(AppContext.getApplication(),
                                "com.valsaro.minebex.config.HBConfigManager.config", "minebex_pref_config_dynamic",
                                config);

                        EventBus.getDefault().post(new ConfigUpdatedEvent());

                        // The ETag is saved after the config, and only when the header is
                        // non-empty.
                        String newEtag = response.header("Minebex-Etag", "");
                        if (!TextUtils.isEmpty(newEtag)) {
                            PrefUtils.putString(AppContext.getApplication(), "com.valsaro.minebex.config.HBConfigManager.config",
                                    "Minebex-Etag",
                                    newEtag);
                        }
                        configUpdated = true;
                    } else {
                        if (response.body() != null) {
                            response.close();
                        }
                    }
                } catch (Exception e) {
                    // Any error while reading or storing marks the config as not updated and
                    // closes the body if there is one.
                    e.printStackTrace();
                    Log2.tag("ConfigInfo").error("ConfigManagerTask ConfigStringRequest " + e.getMessage());
                    configUpdated = false;
                    if (response.body() != null) {
                        response.close();
                    }
                }
            }
            // Reached for every outcome except 304, which refreshes and returns above, including a
            // null response.
            DensityUtils.refresh();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // tinker hotfix
            ConfigManager configManager = ConfigManager.getInstance();
            // Reads whichever instance is current after the fetch, so a 304 or a failed fetch
            // still passes the existing config's hotfix string on.
            String hotfixString =
                    configManager.config != null ? configManager.config.mHotfixConfig : "";
            // A null field becomes empty, and an empty string skips the hotfix call.
            hotfixString = hotfixString == null ? "" : hotfixString;
            TinkerLog.i("Tinker.Home", "application hotfix: " + hotfixString);
            if (!TextUtils.isEmpty(hotfixString)) {
                TinkerLog.i("Tinker.Home: ", Thread.currentThread().getName());
                HotfixManager.apply(true, hotfixString);
            }
        }
    }
}
