/*
 * Shows an update prompt for the UpdateInfo passed in by AutoUpdateService and acts on the user's
 * choice. Confirming installs a matching APK already in the download directory through a content
 * URI, or else sends the info back to the service to download it. Cancelling clears the service's
 * downloading flag. Unless the dialog was itself opened from the notification, cancelling also
 * posts a reminder notification that restarts the service with a user-style check. Both buttons
 * can store a per-version "don't ask" preference. The dialog cannot be cancelled, and dismissing
 * it finishes the activity.
 */
package com.valsaro.minebex.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.valsaro.minebex.file.FileUtils;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.ServiceStarter;

import java.io.File;

public class UpdateDialogActivity extends AppCompatActivity {

    private UpdateInfo updateInfo;
    boolean fromNotification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate installs the content, or the
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            updateInfo = getIntent().getParcelableExtra("update_info");
            fromNotification = getIntent().getBooleanExtra("notification", false);
            final UpdateInfo info = updateInfo;
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(this);
            } else {
                builder = new AlertDialog.Builder(this);
            }

            View view = LayoutInflater.from(this).inflate(R.layout.compat_dialog_update_layout, null);
            TextView tvMsg = (TextView) view.findViewById(R.id.tv_update_msg);
            final CheckBox cbNoAsk = (CheckBox) view.findViewById(R.id.cb_no_ask);
            tvMsg.setText(info.updateLog);
            // The counter key includes the installed version code, so each installed build has its
            // own count, e.g. "update_dialog_times41" for code 41.
            int loadTime = PreferenceUtils.getInt(this, "update_dialog_times" + DeviceUtils.getVersionCode(this));

            // Falls back to a limit of 1 when no remote config has loaded.
            int updateDialogMaxShowCount = 1;
            ConfigManager configManager = ConfigManager.getInstance();
            if (configManager.config != null) {
                updateDialogMaxShowCount = configManager.config.mUpdateTimes;
            }

            // The opt-out box appears only after the count exceeds the limit and only for
            // background checks. For example, a count of 2, a limit of 1 and showToast false make
            // it visible.
            if (loadTime > updateDialogMaxShowCount && !info.showToast) {
                cbNoAsk.setVisibility(View.VISIBLE);
            } else {
                cbNoAsk.setVisibility(View.GONE);
            }

            builder.setTitle(info.updateTitle)
                    .setView(view)
                    .setPositiveButton(info.confirmDesc, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (cbNoAsk.isChecked()) {
                                // The opt-out is keyed by the currently installed version code,
                                // like the counter above.
                                PreferenceUtils.putBoolean(UpdateDialogActivity.this, "update_dialog_noask" + DeviceUtils.getVersionCode(UpdateDialogActivity.this), true);
                            }
                            // Takes everything from the last slash to the end, slash included,
                            // e.g. ".../app.apk" gives "/app.apk".
                            String fileName = info.downloadUrl.substring(info.downloadUrl.lastIndexOf("/"), info.downloadUrl.length());

                            // If a file with that name is already in the download directory, it is
                            // installed instead of being downloaded again.
                            if (FileUtils.exists(Consts.DOWNLOAD_DIR, fileName)) {
                                //准备安装新版本的应用
                                File file = new File(Consts.DOWNLOAD_DIR + File.separator + fileName);
                                // The chmod calls run as separate processes and failures are only
                                // logged, so the install intent is sent either way.
                                try {
                                    Runtime runtime = Runtime.getRuntime();
                                    String[] comm = {"chmod", "705", file.getPath()};
                                    runtime.exec(comm);
                                    Runtime runtime1 = Runtime.getRuntime();
                                    String[] comm1 = {"chmod", "604", file.getAbsolutePath()};
                                    runtime1.exec(comm1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A provider URI lets the package installer read the file without
                                // direct file-path access.
                                Uri uri = CommonFileProvider.getFileUri(UpdateDialogActivity.this, file);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The APK MIME type routes the view intent to the system package
                                // installer.
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                startActivity(intent);
                            } else {
                                //下载新版本文件
                                Intent intent = new Intent(UpdateDialogActivity.this, AutoUpdateService.class);
                                // An intent with "info" makes onStartCommand download directly
                                // with auto-install, unless the service's downloading flag is set.
                                intent.putExtra("info", info);
                                ServiceStarter.startService(UpdateDialogActivity.this, intent);
                            }
                        }
                    })
                    .setNegativeButton(info.cancelDesc, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The service may not be running, so the instance is checked before
                            // its flag is cleared.
                            if (AutoUpdateService.getInstance() != null)
                                AutoUpdateService.getInstance().downloading = false;

                            if (cbNoAsk.isChecked()) {
                                PreferenceUtils.putBoolean(UpdateDialogActivity.this, "update_dialog_noask" + DeviceUtils.getVersionCode(UpdateDialogActivity.this), true);
                            }

                            if (fromNotification) { //从状态栏过来就不再显示了
                                return;
                            }
                            // 下次通知栏显示更新提醒
                            Intent notifyIntent = new Intent();
                            notifyIntent.setClass(UpdateDialogActivity.this, AutoUpdateService.class);
                            notifyIntent.putExtra("showtoast", true);
                            notifyIntent.putExtra("notification", true);
                            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                            // replaces its extras each time.
                            PendingIntent pendingIntent = PendingIntent
                                    .getService(UpdateDialogActivity.this, 0, notifyIntent,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(UpdateDialogActivity.this);
                            notBuilder.setAutoCancel(true);
                            notBuilder.setContentIntent(pendingIntent);
                            notBuilder.setContentTitle(String.format("%s又长大啦", getString(R.string.app_name)));
                            notBuilder.setContentText("马上去更新版本，更多惊喜");
                            notBuilder.setSmallIcon(R.drawable.icon);
                            NotificationManager notificationManager = (NotificationManager) getSystemService(
                                    Context.NOTIFICATION_SERVICE);
                            // The fixed id 1 replaces any earlier reminder rather than stacking
                            // them.
                            notificationManager.notify(1, notBuilder.build());
                        }
                    });
            AlertDialog alertDialog = builder.create();
            // Back and outside touches do nothing, so only the two buttons close the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The activity exists only to host the dialog, so it closes together with it.
                    finish();
                }
            });
            alertDialog.show();
        }
    }
}
