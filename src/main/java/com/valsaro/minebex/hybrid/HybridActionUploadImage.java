/*
 * Lets the web page pick one image through the host's file chooser and upload it, replying with
 * the online URL. doAction stores the callback and Context in fields, then the chooser's
 * ValueCallback turns the returned Uri into a local path and hands it to ImageUploader; the upload
 * callbacks reply through mCallback and close the loading dialog. The Context must implement
 * NavBarHost, or the cast throws ClassCastException.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.host.NavBarHost;
import com.valsaro.minebex.utils.ImageUploader;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * h5调起选择图片，然后上传图片
 *
 */

public class HybridActionUploadImage implements HybridAction {

    @Override
    public void doAction(JSONObject params, WebView view, final Context context, HybridCallback callback) {
        mCallback = callback;
        mContext = context;
        // An empty basedir selects the plain upload; any other value is passed to uploadToDir as
        // the target directory.
        final String basedir = params.optString("basedir");
        ((NavBarHost) context).openFileChooser(new ValueCallback() {
            @Override
            public void onReceiveValue(Object uri) {
                Uri result = (Uri) uri;
                // A null result ends here without calling the callback, so the page gets no reply.
                if (result != null) {
                    String imagePath = result.toString().replace("file://", "");
                    try {
                        imagePath = URLDecoder.decode(imagePath, "utf-8");
                    } catch (Exception e) {
                    }
                    if (TextUtils.isEmpty(basedir)) {
                        // Only this branch shows the loading dialog; the directory branch shows
                        // none but still calls dismissLoading when its upload ends.
                        showLoading("上传中...");
                        ImageUploader.upload(imagePath, new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String path, String onlineUrl) {
                                mCallback.actionDidFinish(null, onlineUrl);
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(String message) {
                                mCallback.actionDidFinish(HybridActionError.getFailedError(), message);
                                dismissLoading();
                            }
                        });
                    } else {
                        ImageUploader.uploadToDir(imagePath, new ImageUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String path, String onlineUrl) {
                                mCallback.actionDidFinish(null, onlineUrl);
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(String message) {
                                mCallback.actionDidFinish(HybridActionError.getFailedError(), message);
                                dismissLoading();
                            }
                        }, basedir);
                    }
                }
            }
        });
    }

    /**
     * Shared with the upload callbacks, which run after doAction returns; a second doAction on the
     * same instance replaces both fields.
     */
    HybridCallback mCallback;
    private Context mContext;

    /**
     * The dialog appears only when the Context is a BaseActivity; otherwise both loading helpers
     * do nothing.
     */
    final void showLoading(String message) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoadingDialog(message);
        }
    }

    final void dismissLoading() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).dismissLoadingDialog();
        }
    }
}
