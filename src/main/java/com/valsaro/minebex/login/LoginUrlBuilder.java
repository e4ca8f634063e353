/*
 * Builds the trust-login page URL whose query carries a target URL, a seconds timestamp, the
 * stored session, device id, OS and app version, plus a signature computed over those parameters.
 */
package com.valsaro.minebex.login;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.net.RequestParams;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;

public final class LoginUrlBuilder {
    public static String buildTrustUrl(String target){
        String result = "https://api.mall.example/login/trust.html";
        try {
            RequestParams requestParams = new RequestParams();
            long ts = System.currentTimeMillis() / 1000L ;
            // The same timestamp is appended to the target itself, with & when it already has a
            // query; example: page?x=1 becomes page?x=1&ts=<seconds>.
            if(target.contains("?")){
                target += "&ts=" + ts;
            }else{
                target += "?ts=" + ts;
            }
            String session = PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
            String udid = DeviceUtils.getUdid(AppContext.getApplication());
            requestParams.add("ts", String.valueOf(ts));
            requestParams.add("t", target);
            requestParams.add("udid", udid);
            requestParams.add("session", session);
            requestParams.add("os", "Android");
            requestParams.add("version", DeviceUtils.getVersion(AppContext.getApplication()));
            // sign参数
            String sign = SecurityUtils.sign(requestParams.toQueryString(true), true);
            requestParams.add("sign", sign);
            return result + "?" + requestParams.toQueryString(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
