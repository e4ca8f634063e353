/*
 * Returns device and client details to the page as a JSON object. The string from
 * DeviceUtils.getClientInfo is parsed into a map, the network operator name is added under
 * "carrier", and the map is serialized again. If any step of that enrichment throws, the original
 * string is sent unchanged. Only when that string is not valid JSON does the page get a failed
 * error.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.DeviceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridActionClientInfo implements HybridAction {
    /**
     * 获取手机信息
     */
    @Override
    public void doAction(JSONObject param, WebView webview, Context context, HybridCallback callback) {
        String clientInfo = DeviceUtils.getClientInfo(true);
        try {
            HashMap<String, String> map = JsonUtils.fromJson(clientInfo, new TypeToken<HashMap<String, String>>() {
            }.getType());
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String carrier = telMgr.getNetworkOperatorName();
            // A null or empty operator name, for example with no SIM, is stored as an empty string
            // so the key is still present.
            map.put("carrier", TextUtils.isEmpty(carrier) ? "" : carrier);
            clientInfo = JsonUtils.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            callback.actionDidFinish(null, new JSONObject(clientInfo));
        } catch (JSONException e) {
            callback.actionDidFinish(HybridActionError.getFailedError(), null);
        }
    }
}
