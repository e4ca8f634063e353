/*
 * Resolves a host name through the DnsCache singleton and returns the address of the first record
 * to the caller. An empty host gives an invalid-param error naming host. A null or empty record
 * array gives the failed error. Each call is also logged as deprecated.
 */
package com.valsaro.minebex.hybrid;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.torvilia.xretail.sdk.utils.HybridLogKt;
import com.valsaro.android.hbhybrid.HybridAction;
import com.valsaro.android.hbhybrid.HybridActionError;
import com.valsaro.android.hbhybrid.HybridCallback;
import com.valsaro.dns.dnscache.DnsCache;
import com.valsaro.dns.dnscache.DnsRecord;

import org.json.JSONObject;

/**
 * 混合开发，返回httpdns 解析地址
 */

public class HybridActionHttpDns implements HybridAction{
    @Override
    public void doAction(JSONObject jsonObject, WebView webView, Context context, HybridCallback hybridCallback) {
        HybridLogKt.logDeprecatedCall(this, jsonObject);
        // optString yields an empty string for a missing host, which the isEmpty check below
        // rejects.
        String host = jsonObject.optString("host");
        if (TextUtils.isEmpty(host)) {
            hybridCallback.actionDidFinish(HybridActionError.getInvalidParamError("host"), null);
            return;
        }

        DnsRecord[] records = DnsCache.getInstance().resolve(host);
        if (records == null || records.length <= 0) {
            hybridCallback.actionDidFinish(HybridActionError.getFailedError(), null);
            return;
        }
        hybridCallback.actionDidFinish(null, records[0].address);
    }
}
