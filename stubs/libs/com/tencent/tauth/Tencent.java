// Stand-in for the unserved QQ Connect SDK (com.tencent.tauth): written from the app's calls only.
// Shares by handing the content to the installed QQ app through an intent and reports QQ's answer,
// forwarded from the activity result, to the listener given when sharing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import java.util.ArrayList;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_SHARE_TO_QQ = 10103;
    private static final int REQUEST_SHARE_TO_QZONE = 10104;

    /** The listener of the share waiting for QQ's answer. */
    private static IUiListener pendingListener;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    /** Whether a QQ app that can take the share is installed. */
    public boolean isSupportSSOLogin(Activity activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "to_fri", params.getString("imageUrl"), params, listener, REQUEST_SHARE_TO_QQ);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        share(activity, "to_qzone", images != null && !images.isEmpty() ? images.get(0) : null, params, listener,
                REQUEST_SHARE_TO_QZONE);
    }

    private void share(Activity activity, String target, String imageUrl, Bundle params, IUiListener listener, int requestCode) {
        Uri.Builder uri = new Uri.Builder().scheme("mqqapi").authority("share").appendPath(target)
                .appendQueryParameter("src_type", "app")
                .appendQueryParameter("version", "1")
                .appendQueryParameter("share_id", appId)
                .appendQueryParameter("req_type", String.valueOf(params.getInt("req_type", 1)));
        appendBase64(uri, "title", params.getString("title"));
        appendBase64(uri, "description", params.getString("summary"));
        appendBase64(uri, "url", params.getString("targetUrl"));
        appendBase64(uri, "image_url", imageUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(QQ_PACKAGE);
        try {
            pendingListener = listener;
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            pendingListener = null;
            if (listener != null) {
                listener.onError(new UiError(-6, "QQ is not installed", e.getMessage()));
            }
        }
    }

    private static void appendBase64(Uri.Builder uri, String key, String value) {
        if (value != null) {
            uri.appendQueryParameter(key, Base64.encodeToString(value.getBytes(), Base64.NO_WRAP));
        }
    }

    /**
     * Hands QQ's answer to listener, or when it is null to the listener of the waiting share.
     * Returns whether the result belonged to a share.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_SHARE_TO_QQ && requestCode != REQUEST_SHARE_TO_QZONE) {
            return false;
        }
        IUiListener target = listener != null ? listener : pendingListener;
        pendingListener = null;
        if (target == null) {
            return true;
        }
        if (resultCode != Activity.RESULT_OK) {
            target.onCancel();
            return true;
        }
        String error = data != null ? data.getStringExtra("error_msg") : null;
        if (error != null) {
            target.onError(new UiError(data.getIntExtra("error_code", -1), error, data.getStringExtra("error_detail")));
        } else {
            target.onComplete(data != null ? data.getExtras() : null);
        }
        return true;
    }
}
