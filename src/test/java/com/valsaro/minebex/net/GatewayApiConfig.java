package com.valsaro.minebex.net;

import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;

/**
 * The gateway setup that app start gives the request layer (AppBootstrap.initApp): requests go to
 * the API gateway, signed, with the stored session.
 */
public final class GatewayApiConfig implements BaseApiRequest.ApiConfig {
    @Override
    public BaseApiRequest.ExtraConfig getExtraConfig() {
        return null;
    }

    @Override
    public String getSession() {
        return PreferenceUtils.getString(AppContext.getApplication(), "minebex_pref_session");
    }

    @Override
    public String sign(String beforeKey) {
        return SecurityUtils.sign(beforeKey, true);
    }

    @Override
    public String getGatewayUrl() {
        return "http://api.shop.example/gateway/route.html";
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String getClientName() {
        return "xretail";
    }

    @Override
    public boolean isEncryptEnabled() {
        return false;
    }
}
