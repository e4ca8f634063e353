/*
 * Fetches an update APK and reports the outcome as a message code to a Handler, which installs the
 * package, updates a notification or opens the update dialog. run() either reuses an APK already
 * stored under its final name in Consts.DOWNLOAD_DIR, or calls downloadFile. downloadFile streams
 * the download into a temporary loading_ file, which run then renames to the final name. The
 * notification fields set by downloadFile are reused later by the handler. AutoUpdateService's
 * downloading flag is raised in the constructor and lowered when run returns early or when the
 * handler processes any message.
 */
package com.valsaro.minebex.update;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.torvilia.xretail.compat.R;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.file.FileUtils;
import com.valsaro.minebex.provider.CommonFileProvider;
import com.valsaro.minebex.utils.Consts;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 下载更新文件
 */
public final class UpdateDownloader implements Runnable {

    private String downloadUrl;
    private String fileName;
    private String tempFileName;
    private Context context;
    /**
     * Taken from the hash of the app name, so every downloader posts to the same notification
     * slot, and each notify replaces the one before.
     */
    private int notificationId;
    private NotificationManager notificationManager = null;
    private Intent emptyIntent = null;
    private PendingIntent contentPendingIntent = null;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Comes from the public constructor's show argument. It decides whether an APK that already
     * exists opens the dialog path, and whether a finished download launches the installer.
     */
    private boolean autoInstall = true;
    /**
     * Holds the update details. Its file field is set to the final name before UPDATE_FINISH or
     * UPDATE_EXIST is sent. showToast and mSelfUse pick the notification and install behaviour.
     */
    private UpdateInfo mUpdateInfo;

    /**
     * 为 true 时不再执行chmod
     */
    boolean chmodDone;

    /**
     * Set by run, first to the temp file and then to the renamed file. UPDATE_FINISH reads it, so
     * it must be set before that message is sent.
     */
    public File apkFile;

    private UpdateDownloader(UpdateInfo updateInfo, Context context) {
        this.mUpdateInfo = updateInfo;
        downloadUrl = updateInfo.downloadUrl;
        // Both names keep the leading slash found by lastIndexOf. For a URL ending in /app.apk,
        // fileName is /app.apk and tempFileName is /loading_app.apk. downloadUrl must be non-null
        // and contain a slash, or substring receives -1 and throws.
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.length());
        tempFileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"), downloadUrl.lastIndexOf("/") + 1)
                + "loading_" + downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, downloadUrl.length());
        this.context = context;
        this.notificationId = context.getString(R.string.app_name).hashCode();
        // Marks the service busy as soon as a downloader is built, before run is called.
        if (AutoUpdateService.getInstance() != null) {
            AutoUpdateService.getInstance().downloading = true;
        }
    }

    public UpdateDownloader(UpdateInfo updateInfo, Context context, boolean show) {
        this(updateInfo, context);
        autoInstall = show;
    }

    @Override
    public void run() {
        // Clears the busy flag directly, because no message is sent on this path and the handler's
        // reset is never reached.
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(tempFileName)) {
            if (AutoUpdateService.getInstance() != null) {
                AutoUpdateService.getInstance().downloading = false;
            }
            return;
        }
        // An APK already present under its final name is reused instead of being downloaded again.
        if (!FileUtils.fileExists(Consts.DOWNLOAD_DIR, fileName)) {
            // 下载apk文件
            apkFile = downloadFile(downloadUrl);
            // The rename target is always under Consts.DOWNLOAD_DIR, whichever directory
            // downloadFile wrote to. A null result, a missing file or a rename that returns false
            // all send DOWNLOAD_ERROR.
            if (apkFile != null && apkFile.exists() && apkFile.renameTo(new File(Consts.DOWNLOAD_DIR + File.separator + fileName))) {
                apkFile = new File(Consts.DOWNLOAD_DIR + File.separator + fileName);
                mUpdateInfo.file = fileName;
                Message msg = new Message();
                msg.what = UPDATE_FINISH;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                msg.what = DOWNLOAD_ERROR;
                handler.sendMessage(msg);
            }
        } else {
            // 如果配置了立即安装更新
            if (autoInstall) {
                mUpdateInfo.file = fileName;
                Message msg = new Message();
                msg.what = UPDATE_EXIST;
                handler.sendMessage(msg);
            } else {
                Message msg = new Message();
                // Code 4 matches no case in the handler, so the only effect is clearing the busy
                // flag; an existing APK is left alone when autoInstall is false.
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 下载安装包，出错或未下载完整时返回 null
     *
     * @param downloadUrl   下载地址
     */
    private File downloadFile(final String downloadUrl) {
        // 发送通知!
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The manager and builder are created only here, so handler cases that use them
        // (UPDATE_FINISH, DOWNLOAD_ERROR) rely on this method having run.
        emptyIntent = new Intent();
        contentPendingIntent = PendingIntent.getActivity(context, 0, emptyIntent, 0);
        notificationBuilder = new NotificationCompat.Builder(context);
        // The indeterminate progress notification is posted only when showToast is set. mSelfUse
        // titles it with updateTitle instead of the app name.
        if (mUpdateInfo.showToast) {
            if (mUpdateInfo.mSelfUse) {
                notificationBuilder
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentTitle(mUpdateInfo.updateTitle)
                        .setContentText(context.getString(R.string.downloading))
                        .setSmallIcon(R.drawable.icon)
                        .setContentIntent(contentPendingIntent)
                        .setProgress(0, 0, true);
            } else {
                notificationBuilder
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentTitle(context.getString(R.string.app_name))
                        .setContentText(context.getString(R.string.downloading))
                        .setSmallIcon(R.drawable.icon)
                        .setContentIntent(contentPendingIntent)
                        .setProgress(0, 0, true);
            }
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        // Stays 0 unless a 200 response arrives. It then holds the Content-Length, which is -1
        // when the server sends none.
        int count = 0;
        // 网络连接
        URL url;
        File file = null;
        // 下载路径和文件名
        File dir;
        // Prefers Consts.DOWNLOAD_DIR on external storage. It falls back to the app's internal
        // files directory when storage is unavailable or mkdir fails; mkdir creates only the last
        // path segment.
        if (FileUtils.isExternalStorageAvailable()) {
            File externalDir = FileUtils.isExternalStorageAvailable() ? new File(Consts.DOWNLOAD_DIR) : null;
            String externalPath = externalDir == null ? "" : externalDir.getAbsolutePath();
            if (externalPath != null && !"".equals(externalPath)) {
                dir = new File(externalPath);
                // 创建下载路径，失败时改用内部存储
                if (!dir.exists() && !dir.mkdir()) {
                    dir = context.getFilesDir();
                }
            } else {
                dir = context.getFilesDir();
            }
        } else {
            dir = context.getFilesDir();
        }
        String savePath = dir.getAbsolutePath();
        // 已有的文件大小
        long existFileSize = 0;
        try {
            file = new File(savePath + "/" + tempFileName);
            // A leftover partial temp file is deleted, so each download starts from zero and
            // existFileSize counts only bytes from this request.
            if (file.exists()) {
                FileUtils.deleteFile(savePath, tempFileName);
                file = new File(savePath + "/" + tempFileName);
            }
            url = new URL(downloadUrl);
            HttpURLConnection connection = null;
            InputStream is = null;
            // 保存文件
            FileOutputStream fos = null;
            int downloadFlag;
            try {
                // 连接
                connection = (HttpURLConnection) url.openConnection();
                connection.setInstanceFollowRedirects(true);
                fos = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                connection.connect();
                // Any status other than 200 sends DOWNLOAD_TIMEOUT and returns a null file. run
                // then also sends DOWNLOAD_ERROR, so both messages arrive.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    count = connection.getContentLength();
                    is = connection.getInputStream();
                    int bytesRed;
                    downloadFlag = 0;
                    while (is != null) {
                        bytesRed = is.read(buf);
                        // Stops at end of stream or once the declared length is reached. With
                        // count -1 only end of stream ends the loop; with count 0 it ends before
                        // anything is written.
                        if ((count >= 0 && existFileSize >= count) || bytesRed == -1) {
                            break;
                        }
                        fos.write(buf, 0, bytesRed);
                        existFileSize += bytesRed;
                        // 更新进度
                        if (count > 0 && (downloadFlag == 0 || (int) (existFileSize * 100L / count) - 1 > downloadFlag)) {
                            downloadFlag++;
                            notificationBuilder.setProgress(100, (int) (existFileSize * 100L / count), false);
                            notificationBuilder.setContentText((int) (existFileSize * 100L / count) + "%");
                            // The builder is updated on every progress step, but the notification
                            // is only posted when showToast is set.
                            if (mUpdateInfo.showToast) {
                                notificationManager.notify(notificationId, notificationBuilder.build());
                            }
                        }
                    }
                    if (is != null) {
                        is.close();
                    }
                } else {
                    Message msg = new Message();
                    msg.what = DOWNLOAD_TIMEOUT;
                    handler.sendMessage(msg);
                    FileUtils.deleteFile(savePath, tempFileName);
                    file = null;
                }
                connection.disconnect();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                FileUtils.deleteFile(savePath, tempFileName);
                file = null;
            } finally {
                try {
                    if (is != null) is.close();
                } catch (IOException ignored) {
                }
                try {
                    if (fos != null) fos.close();
                } catch (IOException ignored) {
                }
                if (connection != null) connection.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            FileUtils.deleteFile(savePath, tempFileName);
            file = null;
        } finally {
            // Compares bytes received with the Content-Length. For example, 60,000 of 100,000
            // bytes deletes the temp file here, and the check below returns null.
            if (existFileSize < count)
                FileUtils.deleteFile(savePath, tempFileName);
        }
        if (existFileSize < count) {
            return null;
        }
        return file;
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * builds the downloader, which must have one. Messages from run are handled on that thread,
     * not on the one executing run.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_FINISH:
                    // 开启chmod
                    if (!chmodDone) {
                        // Runtime.exec starts each chmod as a separate process without waiting for
                        // it. Failures are only logged, so installation still goes ahead.
                        try {
                            String paramsA[] = {"chmod", "705", apkFile.getPath()};
                            Runtime.getRuntime().exec(paramsA);
                            String paramsB[] = {"chmod", "604", apkFile.getAbsolutePath()};
                            Runtime.getRuntime().exec(paramsB);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The APK is exposed through CommonFileProvider. The same install intent
                    // becomes the notification's tap action, replacing the empty intent used
                    // during the download.
                    Uri apkFileUri = CommonFileProvider.getFileUri(context, apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(apkFileUri, "application/vnd.android.package-archive");
                    contentPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
                    // The installer opens directly only when both showToast and autoInstall are
                    // set. Otherwise the completed notification, posted only with showToast,
                    // carries the install intent.
                    if (mUpdateInfo.showToast) {
                        if (autoInstall)
                            context.startActivity(intent);// 启动安装
                    }
                    if (mUpdateInfo.mSelfUse) {
                        notificationBuilder
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setProgress(0, 0, false)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setContentIntent(contentPendingIntent)
                                .setContentTitle(mUpdateInfo.updateTitle)
                                .setContentText(context.getString(R.string.download_complete))
                                .setSmallIcon(R.drawable.icon);
                    } else {
                        notificationBuilder
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setProgress(0, 0, false)
                                .setDefaults(Notification.DEFAULT_SOUND)
                                .setContentIntent(contentPendingIntent)
                                .setContentTitle(context.getString(R.string.app_name))
                                .setContentText(context.getString(R.string.download_complete))
                                .setSmallIcon(R.drawable.icon);
                    }
                    if (mUpdateInfo.showToast) {
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                    break;
                case UPDATE_EXIST:
                    // mSelfUse opens the installer for the existing APK immediately. Otherwise the
                    // update dialog is rate-limited.
                    if (mUpdateInfo.mSelfUse) {
                        Intent updateIntent = new Intent(Intent.ACTION_VIEW);
                        updateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        updateIntent.setDataAndType(CommonFileProvider.getFileUri(context, new File(Consts.DOWNLOAD_DIR, mUpdateInfo.file)), "application/vnd.android.package-archive");
                        context.startActivity(updateIntent);
                    } else {
                        // The counter and the opt-out flag are keyed by the installed version
                        // code, so both start fresh after an upgrade. The one-day window uses a
                        // single app-wide timestamp.
                        int times = PreferenceUtils.getInt(context, "update_dialog_times" + DeviceUtils.getVersionCode(context));
                        boolean noask = PreferenceUtils.getBoolean(context, "update_dialog_noask" + DeviceUtils.getVersionCode(context));
                        // 60 * 60 * 24 * 1000 is 86,400,000 ms, one day, and fits in an int. The
                        // dialog opens only if the last one was shown over a day ago and the user
                        // has not opted out for this version.
                        if (System.currentTimeMillis() - PreferenceUtils.getLong(AppContext.getApplication(), "update_notified_time") > 60 * 60 * 24 * 1000 && !noask) {
                            PreferenceUtils.putInt(context, "update_dialog_times" + DeviceUtils.getVersionCode(context), times + 1);
                            PreferenceUtils.putLong(AppContext.getApplication(), "update_notified_time", System.currentTimeMillis());
                            Intent it = new Intent(context, UpdateDialogActivity.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            it.putExtra("update_info",
                                    mUpdateInfo);
                            context.startActivity(it);
                        }
                    }
                    break;
                // Reuses the progress builder, keeping its title and icon, and turns it into a
                // dismissible error entry.
                case DOWNLOAD_ERROR:
                    if (mUpdateInfo.showToast) {
                        notificationBuilder
                                .setAutoCancel(true)
                                .setOngoing(false)
                                .setProgress(0, 0, false)
                                .setContentText(context.getString(R.string.download_error));
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                    break;
                // Sent for a non-200 response; run's DOWNLOAD_ERROR message follows it.
                case DOWNLOAD_TIMEOUT:
                    if (mUpdateInfo.showToast) {
                        ToastUtil.showToast(context.getString(R.string.error_timeout));
                    }
                    break;
            }

            // Runs after every message, including code 4, so the busy flag raised in the
            // constructor is cleared whenever a result is handled.
            if (AutoUpdateService.getInstance() != null) {
                AutoUpdateService.getInstance().downloading = false;
            }
        }
    };

    /**
     * 安装包存在
     */
    private static final int UPDATE_EXIST = 0;
    /**
     * 安装包下载完成
     */
    private static final int UPDATE_FINISH = 1;
    /**
     * 下载出错
     */
    private static final int DOWNLOAD_ERROR = 2;
    /**
     * 下载超时
     */
    private static final int DOWNLOAD_TIMEOUT = 3;

}
