/*
 * Adds the operating system, its release, the device model and brand, the app package and the
 * upload time to the common params of each batch.
 */
package com.valsaro.minebex.analyse;

import android.content.Context;
import android.os.Build;

import com.minebex.common.analyse.processor.ParamsAppender;

import java.util.Map;

/**
 * The device and system params of every batch.
 */
final class AppParamsAppender implements ParamsAppender {
    private final Context context;

    AppParamsAppender(Context context) {
        this.context = context;
    }

    @Override
    public void append(Map<String, Object> commonParams) {
        commonParams.put("os", "android");
        commonParams.put("os_version", Build.VERSION.RELEASE);
        commonParams.put("model", Build.MODEL);
        commonParams.put("brand", Build.BRAND);
        if (context != null) {
            commonParams.put("package", context.getPackageName());
        }
        // The time is taken when the batch is appended, not when its events happened.
        commonParams.put("upload_ts", System.currentTimeMillis());
    }
}
