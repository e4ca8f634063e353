/*
 * Builds the config API request with its module parameter set to AppConfig.systemConfigKey;
 * ConfigPoller sends it directly through RequestExecutor. execute performs a synchronous fetch and
 * returns the parsed body string. It returns null for no response, an unsuccessful response, a 304
 * or an IO error.
 */
package com.valsaro.minebex.config;

import android.text.TextUtils;

import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;
import com.valsaro.minebex.utils.PreferenceUtils;

import java.io.IOException;

import okhttp3.Response;

public class ConfigStringRequest extends BaseApiRequest {
    @Override
    @Deprecated
    public Object execute() {
        return fetchConfig();
    }

    public ConfigStringRequest() {
        setApiMethod(AppConfig.configApi);
        mUrlParams.put("module", AppConfig.systemConfigKey);
    }

    @Deprecated
    private String fetchConfig() {
        Response fetchResult = RequestExecutor.execute(this);
        String rawResponse = null;
        if (fetchResult != null) {
            if (fetchResult.isSuccessful()) {
                try {
                    // With an OkHttp cache, a revalidated response reports success while its
                    // networkResponse carries 304. That case, and a response with no network part,
                    // both yield null.
                    if (fetchResult.networkResponse() != null && fetchResult.networkResponse().code() != 304) {
                        String newEtag = fetchResult.networkResponse().header("Minebex-Etag", "");
                        if (fetchResult.body() != null) {
                            rawResponse = (String) jsonParse(fetchResult.body().string());
                            if (!TextUtils.isEmpty(newEtag)) {
                                // The ETag is saved only after a body was read and only when the
                                // header is non-empty.
                                PreferenceUtils.putString(AppContext.getApplication().getApplicationContext(), "Minebex-Etag", newEtag);
                            }
                        }
                    } else if (fetchResult.body() != null) {
                        fetchResult.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IO error the body is closed and the method returns null.
                    if (fetchResult.body() != null) {
                        fetchResult.close();
                    }
                }
            } else {
                if (fetchResult.body() != null) {
                    fetchResult.close();
                }
            }
        }
        return rawResponse;
    }
}
