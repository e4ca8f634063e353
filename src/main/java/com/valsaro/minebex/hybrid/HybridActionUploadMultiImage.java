/*
 * Starts UploadMultiImageActivity with the upload directory and the most images allowed, and hands
 * it the callback through its static setCallback, so that activity, not this action, answers the
 * web page.
 */
package com.valsaro.minebex.hybrid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.multiupload.UploadMultiImageActivity;
import com.valsaro.minebex.utils.ActivityLauncher;

import org.json.JSONObject;

/**
 * h5调起选择多张图片，然后上传多张图片
 *
 */

public class HybridActionUploadMultiImage implements HybridAction {

    private Activity mActivity;

    public static final String BASE_DIR = "basedir";

    public static final String MAX_PIC_COUNT = "max_pic_count";

    @Override
    public void doAction(JSONObject params, WebView view, Context context, HybridCallback callback) {

        String basedir = params.optString(BASE_DIR);
        // Defaults to 9 when max_pic_count is missing or not numeric.
        int maxPicCount = params.optInt(MAX_PIC_COUNT, 9); // 最多选择图片数
        // The Context must be an Activity; any other type makes this cast throw
        // ClassCastException.
        mActivity = (Activity) context;

        Intent intent = new Intent();
        intent.setClass(mActivity, UploadMultiImageActivity.class);
        Bundle bundle = new Bundle();

        bundle.putInt(MAX_PIC_COUNT, maxPicCount);
        bundle.putString(BASE_DIR,basedir);
        intent.putExtras(bundle);
        ActivityLauncher.startActivity(mActivity, intent);
        // The callback travels through a static field rather than the intent extras.
        UploadMultiImageActivity.setCallback(callback);
    }
}
