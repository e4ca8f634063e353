/*
 * Handles a page's request to save images to the gallery. doAction stores the params, context and
 * callback and registers this instance for permission results. If storage permission is already
 * held it goes straight to downloadPic; otherwise it asks the activity, and
 * onRequestPermissionsResult resumes later from the stored mParams. downloadPic first moves an
 * optional local appendShareFile into the pictures directory, then downloads either one url or a
 * list of urls through the image loader and ShareImageHelper. The flows end in callbackSuccess or
 * callbackError, which hide the loading dialog and report result 1 or 0; with only a local file,
 * saveLocalPic reports the result itself.
 */
package com.valsaro.minebex.hybrid;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.torvilia.xretail.compat.R;
import com.torvilia.xretail.sdk.share.ShareImageHelper;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.android.hbhybrid.HybridListener;
import com.valsaro.android.hbhybrid.HybridWebCallback;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.activity.WebBaseActivity;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.SecurityUtils;
import com.valsaro.minebex.utils.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import permissions.dispatcher.PermissionUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存图片到图库
 */
public class HybridActionSaveImageWithUrl implements HybridAction, HybridListener.PermissionListener {

    /**
     * Held weakly so that a pending permission request or download does not keep the activity
     * alive; it is read again in onRequestPermissionsResult and by the loading-dialog helpers.
     */
    private WeakReference<Context> mWeakContext;
    private HybridCallback mCallBack;

    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_STORAGE = 1;
    private static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Params of the latest doAction, replayed by downloadPic once the permission result grants
     * access.
     */
    private JSONObject mParams;


    @Override
    public void doAction(JSONObject params, WebView webView, Context context, HybridCallback callback) {
        // Adding itself as a listener is how the host forwards permission results here; on a
        // WebBaseActivity, listeners of this class are removed first, then this instance is added.
        if (context instanceof HybridWebCallback) {
            if (context instanceof WebBaseActivity) {
                ((WebBaseActivity) context).removeAllSpecifyListener(HybridActionSaveImageWithUrl.class);
            }
            ((HybridWebCallback) context).addListener(this);
        }
        mParams = params;
        mWeakContext = new WeakReference<>(context);
        mCallBack = callback;
        // The fields must be set before this call, because the granted-permission path later reads
        // mParams and mWeakContext instead of the arguments.
        checkPermission(params, context);
    }


    private void checkPermission(JSONObject params, Context context) {
        if (PermissionUtils.hasSelfPermissions(context, PERMISSION_STORAGE)) {
            downloadPic(params, context);
        } else {
            // On API levels below M, or with a context that is not an AppCompatActivity, nothing
            // is requested and the page gets no callback.
            if (context instanceof AppCompatActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((AppCompatActivity) context).requestPermissions(PERMISSION_STORAGE, REQUEST_STORAGE);

            }
        }
    }


    /**
     * 根据图片或图片链接下载图片
     */
    private void downloadPic(final JSONObject jsonObject, final Context context) {
        //将本地图片移动到相册目录
        saveLocalPic(jsonObject, context);

        /**
         * 根据url下载图片
         * @param [url] 单图url
         */
        if (jsonObject.has("url")) {
            // url takes precedence: when both url and urls are present, only the single url is
            // downloaded.
            downloadPicByUrl(jsonObject, context);
            return;
        }

        /**
         * 根据url下载图片
         * @param [urls] 多图url
         */
        if (jsonObject.has("urls")) {
            downloadPicByUrls(jsonObject, context);
            return;
        }

    }

    /**
     * 将本地图片移动到相册目录
     */
    private void saveLocalPic(JSONObject jsonObject, final Context context) {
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
                // Only an existing regular file under external storage is moved. Anything else is
                // skipped and reported as a failure.
                if (!isInExternalStorage(resolvedFile)) {
                    // Only reported when no url or urls follow; see callbackLocalResult.
                    callbackLocalResult(jsonObject, false);
                    return;
                }

                String destFileDir = ShareImageHelper.getPicturesDir();
                // 文件名由当前时间戳哈希而来
                String fileName = SecurityUtils.hash((System.currentTimeMillis() + "").getBytes()) + ".jpg";

                // Example: hashing the current millis to some h gives <pictures dir>/h.jpg; the
                // source file's extension is discarded and .jpg is always used.
                File destFile = new File(destFileDir, fileName);
                //重命名文件
                boolean success = resolvedFile.renameTo(destFile);
                //通知媒体库扫描
                if (success)
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destFile)));
                // A failed rename skips the media-scan broadcast and is reported as a failure.
                callbackLocalResult(jsonObject, success);
            } catch (JSONException e) {
                e.printStackTrace();
                callbackLocalResult(jsonObject, false);
            }
        }
    }

    /**
     * 仅保存本地图片时回调结果；有 url 或 urls 时由下载流程回调
     */
    private void callbackLocalResult(JSONObject jsonObject, boolean success) {
        // When a download follows, the download path sends the single callback to the page, so
        // returning here avoids reporting twice.
        if (jsonObject.has("url") || jsonObject.has("urls")) {
            return;
        }
        if (success) {
            callbackSuccess();
        } else {
            callbackError();
        }
    }

    /**
     * Canonical paths resolve symlinks and .. segments before the prefix check. Appending the
     * separator keeps a sibling such as /storage/emulated/0x from matching the base
     * /storage/emulated/0. Any IOException counts as outside.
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

    /**
     * 根据url下载图片
     */
    private void downloadPicByUrl(JSONObject jsonObject, Context context) {
        if (!jsonObject.has("url")) {
            return;
        }
        // The loading dialog is dismissed by whichever of callbackSuccess or callbackError ends
        // this flow.
        showLoading();
        try {
            saveUrlImageAsync(context, jsonObject.getString("url"), new ShareImageHelper.SaveCallback() {
                @Override
                public void onSuccess() {
                    callbackSuccess();
                }

                @Override
                public void onFailure() {
                    callbackError();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            callbackError();
        }
    }

    /**
     * 根据多个url下载图片
     */
    private void downloadPicByUrls(JSONObject jsonObject, Context context) {
        if (!jsonObject.has("urls")) {
            return;
        }

        showLoading();
        // optJSONArray returns null when urls is not an array, and downloadIndexPic reports that
        // as an error.
        downloadIndexPic(jsonObject.optJSONArray("urls"), 0, context);
    }

    /**
     * 下载指定 index 图片
     */
    private void downloadIndexPic(final JSONArray urls, final int index, final Context context){
        // A missing or empty list fails at once, without starting any load.
        if (urls == null || urls.length() == 0) {
            callbackError();
            return;
        }
        try {
            // Images are saved strictly one after another: the next index starts only from the
            // previous save's onSuccess. For three urls, indices 0, 1 and 2 run, and success is
            // reported after index 2. The first failure stops the chain with an error.
            saveUrlImageAsync(context, urls.optString(index), new ShareImageHelper.SaveCallback() {
                @Override
                public void onSuccess() {
                    if(index == urls.length() - 1) {
                        callbackSuccess();
                    } else {
                        downloadIndexPic(urls, index + 1, context);
                    }
                }

                @Override
                public void onFailure() {
                    callbackError();
                }
            });
        } catch (Exception e) {
            callbackError();
        }
    }



    /**
     * 通过异步加载图片，保存到相册中
     */
    private void saveUrlImageAsync(final Context context, String url, final ShareImageHelper.SaveCallback callback) {
        // The loader reports through loadListener, which is assigned before start() is called.
        ImageRequest request = ImageLoader.with(context).load(url);
        request.loadListener = new ImageLoadListener() {
            @Override
            public void onLoadStarted(View view) {

            }

            @Override
            public void onLoadFailed(View view, String url, String reason) {
                callback.onFailure();
            }

            @Override
            public void onLoadSuccessed(View view, String url, Object resource) {
                // Only a Bitmap resource is written to disk; any other resource type counts as a
                // failure.
                if (resource instanceof Bitmap) {
                    // Writes into the pictures directory under a name built from the url; the
                    // given callback fires when the asynchronous save ends.
                    ShareImageHelper.saveBitmapAsync(context,
                            (Bitmap) resource,
                            ShareImageHelper.getPicturesDir(),
                            ShareImageHelper.createImageFileName(url),
                            callback);
                } else {
                    callback.onFailure();
                }
            }
        };
        request.start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // These checks cover a result that arrives before doAction has run or after the activity
        // has been collected.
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
                    // The Activity casts throw for a non-Activity context; the catch below only
                    // reports the exception, so the page then gets no callback.
                    ToastUtils.showTip((Activity) context, R.string.string_permission_external_storage, false, null);
                    callbackError();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    // Resumes with the params stored by doAction.
                    downloadPic(mParams, context);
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
     * Failure reports result 0 together with the generic failed error; success reports result 1
     * with a null error.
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
            mCallBack.actionDidFinish(HybridActionError.getFailedError(), jsonObject);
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
     * Both dialog helpers do nothing when the context has been collected or is not a BaseActivity.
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
