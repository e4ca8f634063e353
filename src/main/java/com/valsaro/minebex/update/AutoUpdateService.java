/*
 * Checks a remote endpoint for a newer app build and starts downloads, as a started service that
 * is never bound. Each start command either downloads the UpdateInfo passed in the intent or
 * queues an UpdateCheckTask on a one-thread executor. The task fetches and parses JSON off the
 * main thread, then compares the result's code with the installed version code. A newer result is
 * posted as a sticky EventBus event. It then opens UpdateDialogActivity when the check was
 * user-requested, or downloads silently on Wi-Fi. The static instance, set in onCreate and cleared
 * in onDestroy, is the context that startDownload and the task rely on.
 */
package com.valsaro.minebex.update;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.torvilia.xretail.compat.R;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.net.StringRequest;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.NetworkUtils;
import com.valsaro.minebex.utils.DeviceUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AutoUpdateService extends Service {

    /**
     * Core and maximum size are both 1 with an unbounded queue, so checks run strictly one after
     * another. The 5 second keep-alive does not affect the single core thread, because core
     * timeouts are not enabled.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    /**
     * Read by UpdateDialogActivity and by startDownload; it is null before onCreate and after
     * onDestroy.
     */
    private static AutoUpdateService instance = null;
    private boolean showNotification;
    /**
     * Package-private so that UpdateDialogActivity's cancel button can clear it directly.
     */
    boolean downloading;

    private boolean enabled = true;

    public static AutoUpdateService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reset on every command so a flag from an earlier intent does not carry over into this
        // check.
        showNotification = false;
        boolean showToast = false;
        UpdateInfo updateInfo = null;
        // The intent is null when the system restarts this sticky service, and then a silent check
        // runs with both flags false.
        if (intent != null) {
            showToast = intent.getBooleanExtra("showtoast", false);
            showNotification = intent.getBooleanExtra("notification", false);
            if (intent.getParcelableExtra("info") != null) {
                updateInfo = (UpdateInfo) intent.getParcelableExtra("info");
            }
        }

        if (!downloading) { //当前没有更新在进行中
            // An intent carrying "info" skips the check entirely; auto-install defaults to true
            // when the extra is absent.
            if (updateInfo != null && intent != null) { //更新任务直接进入
                startDownload(updateInfo, intent.getBooleanExtra("needAutoInstall", true));
            } else {
                // executeOnExecutor keeps checks on this service's own executor, while older
                // platforms fall back to AsyncTask's default execute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    new UpdateCheckTask().executeOnExecutor(executor, showToast);
                else
                    new UpdateCheckTask().execute(showToast);

            }
        } else if (showToast) {
            // While busy, only user-requested starts get feedback; background starts are ignored.
            ToastUtil.showToast(getString(R.string.downloading));
        }
        // START_STICKY asks the system to restart the service after it is killed, delivering a
        // null intent.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets an already queued check finish but rejects new ones.
        executor.shutdown();
        instance = null;
    }

    private static void startDownload(UpdateInfo updateInfo, boolean needAutoInstall) {
        // Uses the static instance as the downloader's context and runs it on a new thread rather
        // than on the executor.
        UpdateDownloader downloadFiler = new UpdateDownloader(updateInfo, instance, needAutoInstall);
        new Thread(downloadFiler).start();
    }

    /**
     * 请求更新信息并解析返回值
     */
    final class UpdateCheckTask extends AsyncTask<Boolean, Void, UpdateInfo> {
        private static final String CHECKURL = "https://api.update.example/resource/" +
                "check_update-android.html";

        private AutoUpdateService outerService = AutoUpdateService.this;

        /**
         * params[0] is the showToast flag, copied into the result so onPostExecute knows the check
         * was user-requested. Any exception from the network, parsing, or a missing wrapper
         * returns null, which ends the check silently.
         */
        private UpdateInfo requestUpdateInfo(Boolean... params) {
            try {
                StringRequest request = new StringRequest(CHECKURL);
                String json = request.execute();
                UpdateInfoWrapper versionUpdate = JsonUtils.fromJson(json, UpdateInfoWrapper.class);
                versionUpdate.updateInfo.showToast = params[0];
                return versionUpdate.updateInfo;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected UpdateInfo doInBackground(Boolean... params) {
            return requestUpdateInfo(params);
        }

        @Override
        protected void onPostExecute(UpdateInfo result) {
            super.onPostExecute(result);
            if (result != null) {
                // For example, a server code of 42 against an installed 41 counts as an update,
                // while 41 or lower takes the no-new-version branch.
                if (result.code > DeviceUtils.getVersionCode(instance)) {
                    // Sticky, so subscribers that register later still receive the latest update
                    // info.
                    de.greenrobot.event.EventBus.getDefault().postSticky(result);
                    if (result.showToast) {
                        Intent intent = new Intent(instance, UpdateDialogActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("update_info", result);
                        intent.putExtra("notification", outerService.showNotification);
                        instance.startActivity(intent);
                        // Returning here skips the automatic download, leaving the user to confirm
                        // in the dialog.
                        return;
                    }
                    // Background checks download only over Wi-Fi, with auto-install on.
                    if (NetworkUtils.isWifiConnected(instance)) {
                        startDownload(result, true);
                    }
                } else {
                    if (result.showToast) {
                        ToastUtil.showToast(outerService.getString(R.string.no_new_version));
                    }
                }
            }
        }
    }
}
