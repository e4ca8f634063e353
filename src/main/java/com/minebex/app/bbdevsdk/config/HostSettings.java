package com.minebex.app.bbdevsdk.config;

import android.net.Uri;
import android.text.TextUtils;

import com.valsaro.minebex.net.BaseApiRequest;

import java.util.regex.Pattern;

/**
 * The API host the app is pointed at from outside (BaseApiRequest's base URL setting), shown by
 * the network environment kit before its own saved host.
 */
public final class HostSettings {
    private static final Pattern IPV4 = Pattern.compile("^\\d{1,3}(\\.\\d{1,3}){3}$");

    private HostSettings() {
    }

    /** The overriding API host, or "" when the app uses its own hosts. */
    public static String getHost() {
        String baseUrl = BaseApiRequest.getApiBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            return "";
        }
        String host = Uri.parse(baseUrl).getHost();
        return host == null ? "" : host;
    }

    /** The overriding host when it is an address rather than a name, else "". */
    public static String getIp() {
        String host = getHost();
        return IPV4.matcher(host).matches() ? host : "";
    }
}
