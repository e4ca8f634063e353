package com.valsaro.minebex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.dovar.dtoast.ToastUtil;
import com.minebex.android.hbautumn.debug.AutumnDebugState;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.base.R;
import com.valsaro.minebex.bizview.autumn_box.AutumnTemplateCache;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

import okhttp3.Response;

/**
 * Starts the QR scanner for a screen. The scanner is opened by {@link #callback} (set at app
 * start); its result comes back to the screen's onActivityResult with request code
 * {@code hashCode() & 0xffff} of this launcher.
 */
public final class QrCodeLauncher {

    /** Opens the scanner from a fragment or an activity, for the given request token. */
    public interface ScanCallback {
        void launch(Fragment fragment, Activity activity, Object requestToken);
    }

    public static ScanCallback callback;

    private final Activity activity;

    public QrCodeLauncher(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    /** Opens the scanner; does nothing until the app has set {@link #callback}. */
    public void startScan() {
        if (callback != null) {
            callback.launch(null, activity, this);
        }
    }

    public void refresh() {
        startScan();
    }

    /** The camera permission was refused for good: offers the app's settings page. */
    public void onNeverAskAgain() {
        ToastUtils.showPermissionTip(activity, R.string.string_permission_camera);
    }

    /** The camera permission was refused this time: says why it is needed. */
    public void onPermissionDenied() {
        ToastUtils.show(R.string.string_permission_camera);
    }

    /**
     * Downloads the autumn template named by a scanned autumn://test link (query "url") into the
     * template cache under its "target", and says whether that worked.
     */
    public static final class FetchTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Uri uri = Uri.parse(params[0]);
            String target = uri.getQueryParameter("target");
            String rawUrl = uri.getQueryParameter("url");
            NetRequest request = new NetRequest();
            request.url(rawUrl);
            request.addHeader("Content-Type", "application/x-www-form-urlencoded");
            request.addHeader("User-Agent", DeviceUtils.getVersionName(AppContext.getApplication()));
            Response res = RequestExecutor.executeSync(request);
            if (res == null) {
                return false;
            }
            try {
                if (res.isSuccessful() && res.body() != null) {
                    AutumnTemplateCache.templates.put(target, res.body().string());
                    return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                res.close();
            }
        }

        @Override
        protected void onPostExecute(Boolean ok) {
            if (ok) {
                ToastUtil.showToast("Autumn模板已经更新");
                AutumnDebugState.templateUpdated = true;
            } else {
                ToastUtil.showToast("Autumn模板下载失败");
            }
        }
    }
}
