/*
 * Reports the network kind to the page under "wifi", with "mac" and "imei" always sent as empty
 * strings. The value from DeviceUtils.getNetworkType is mapped: "WIFI" becomes "wifi", any other
 * non-empty value such as "4G" becomes "wwan", and an empty value passes through unchanged.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.utils.HybridLogKt;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

//获取设备信息
public class HybridActionDeviceInfo implements HybridAction {

    @Override
    public void doAction(JSONObject param, WebView webView, Context context, HybridCallback callback) {
        JSONObject result = new JSONObject();
        try {
            HybridLogKt.logDeprecatedCall(this, param);
            String network = DeviceUtils.getNetworkType();
            if (TextUtils.equals(network, "WIFI")) {
                network = "wifi";
            } else if (!TextUtils.isEmpty(network)) {
                network = "wwan";
            }
            // If the network type is null, put removes the key instead of storing it, so the page
            // receives no "wifi" field.
            result.put("wifi", network);
            result.put("mac", "");
            result.put("imei", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if a put failed, carrying whatever keys were added before the exception.
        callback.actionDidFinish(null, result);
    }
}
