/*
 * Saves a video from the page's videoUrl into the camera directory, using the same permission flow
 * as the image action. doAction stores the params, context and callback and registers for
 * permission results. downloadVideo runs at once when storage permission is held, or later after
 * onRequestPermissionsResult sees it granted. The download uses a lazily created DownloadManager
 * and a reused listener that triggers a media scan and reports result 1, or result 0 on failure.
 * downloadVideo also moves an optional local appendShareFile into the pictures directory; that
 * step never affects the callback.
 */
package com.valsaro.minebex.hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.share.ShareImageHelper;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.activity.WebBaseActivity;
import com.valsaro.minebex.netlibrary.download.DownloadManager;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import permissions.dispatcher.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存视频到手机
 */
public class HybridActionSaveVideo implements HybridAction, HybridListener.PermissionListener {
    /**
     * Held weakly so that pending work does not keep the activity alive; the listener, the
     * local-file move and the dialog helpers read it.
     */
    private WeakReference<Context> mWeakContext;
    private HybridCallback mCallBack;

    private static final int REQUEST_STORAGE = 1;
    private static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Params of the latest doAction, replayed by downloadVideo after permission is granted.
     */
    private JSONObject mParams;
    /**
     * Created on the first download and reused by later calls on this instance.
     */
    private DownloadManager mDownloadManager;
    private DownloadManager.DownloadListener mDownloadListener;

    @Override
    public void doAction(JSONObject params, WebView webView, Context context, HybridCallback callback) {
        if (context instanceof HybridWebCallback) {
            if (context instanceof WebBaseActivity) {
                ((WebBaseActivity) context).removeAllSpecifyListener(HybridActionSaveVideo.class);
            }
            ((HybridWebCallback) context).addListener(this);
        }
        mParams = params;
        mWeakContext = new WeakReference<>(context);
        mCallBack = callback;
        // The fields must be set first, because the granted-permission path reads mParams and
        // mWeakContext later.
        checkPermission(params, context);
    }


    private void checkPermission(JSONObject params, Context context) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_STORAGE)) {
            downloadVideo(params);
        } else {
            // Without a request (API level below M, or a context that is not an
            // AppCompatActivity), the page receives no callback.
            if (context instanceof AppCompatActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((AppCompatActivity) context).requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);
            }
        }
    }

    /**
     * 下载视频
     */
    private void downloadVideo(JSONObject params) {
        showLoading();
        final String videoUrl = params.optString("videoUrl");
        // The target path is fixed before the download starts so that the listener can scan the
        // same file afterwards.
        final File targetFile = new File(ShareImageHelper.getCameraDir(), ShareImageHelper.buildFileNameFromUrl(videoUrl));
        String path = targetFile.getPath();//文件将要保存路径

        if (mDownloadManager == null) {
            mDownloadManager = new DownloadManager();
        }
        // Built only once per instance, so the file it scans is the targetFile captured by the
        // first downloadVideo call.
        if (mDownloadListener == null) {
            mDownloadListener = new DownloadManager.DownloadListener() {
                @Override
                public void onSuccess() {
                    Context context = mWeakContext.get();
                    if (context != null) {
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
                    }
                    callbackSuccess();
                }

                @Override
                public void onFailure() {
                    callbackError();
                }
            };
        }
        mDownloadManager.download(videoUrl, path, mDownloadListener);

        // Runs after the download call returns; whatever its outcome, nothing is reported to the
        // page.
        saveLocalPic(params);
    }

    /**
     * 将本地图片移动到相册目录
     */
    private void saveLocalPic(JSONObject jsonObject) {
        /**
         * 图片路径，重命名保存
         * @param [appendShareFile] 图片路径
         * @example {
         *  "appendShareFile": "/mnt/sdcard/123.jpg",
         * }
         */
        if (jsonObject.has("appendShareFile")) {
            try {
                final File resolvedFile = new File(jsonObject.getString("appendShareFile"));
                // Files that are outside external storage or are not regular files are skipped
                // silently; unlike the image action, no callback is sent.
                if (!isInExternalStorage(resolvedFile)) {
                    return;
                }

                String destFileDir = ShareImageHelper.getPicturesDir();
                // 文件名由当前时间戳哈希而来
                String fileName = SecurityUtils.hash((System.currentTimeMillis() + "").getBytes()) + ".jpg";

                File destFile = new File(destFileDir, fileName);
                // If the context has been collected, the && short-circuits before renameTo, so the
                // file stays where it is.
                Context context = mWeakContext.get();
                //重命名文件，并通知媒体库扫描
                if (context != null && resolvedFile.renameTo(destFile))
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Canonical paths resolve symlinks and .. before the prefix check, and the trailing separator
     * stops sibling directories from matching; an IOException counts as outside.
     */
    private static boolean isInExternalStorage(File file) {
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base + File.separator) && file.isFile();
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (mWeakContext == null) {
            return;
        }

        Context context = mWeakContext.get();
        if (context == null) {
            return;
        }
        if (requestCode == REQUEST_STORAGE) {
            try {
                // For apps targeting below M, the live permission check decides instead of
                // grantResults.
                int targetSdkVersion = AppContext.getApplication().getApplicationInfo().targetSdkVersion;
                if (targetSdkVersion < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(context, PERMISSION_STORAGE)) {
                    // A non-Activity context makes these casts throw, and the catch below only
                    // reports the exception.
                    ToastUtils.showTip((Activity) context, R.string.string_permission_external_storage, false, null);
                    callbackError();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    downloadVideo(mParams);
                } else {
                    PermissionUtils.shouldShowRequestPermissionRationale((Activity) context, PERMISSION_STORAGE);
                    ToastUtils.showTip((Activity) context, R.string.string_permission_external_storage, false, null);
                    callbackError();
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }


    /**
     * Both outcomes carry a null error, so the page tells them apart only by result 0 or 1.
     */
    private void callbackError() {
        dismissLoading();
        if (mCallBack != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallBack.actionDidFinish(null, jsonObject);
        }
    }

    private void callbackSuccess() {
        dismissLoading();
        if (mCallBack != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCallBack.actionDidFinish(null, jsonObject);
        }
    }


    /**
     * The dialog helpers do nothing when the context has been collected or is not a BaseActivity.
     */
    private void showLoading() {
        Context context = mWeakContext.get();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showLoadingDialog("下载中");
        }
    }

    private void dismissLoading() {
        Context context = mWeakContext.get();
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).dismissLoadingDialog();
        }
    }
}
