/*
 * Registers AdClickHandler's class in AdRegistry under the handler's scheme, pairing that scheme
 * with this handler class.
 */
package com.valsaro.minebex.api;

import com.valsaro.minebex.core.AbstractAction;
import com.valsaro.minebex.login.ads.AdClickHandler;
import com.valsaro.minebex.utils.ads.AdRegistry;

/**
 * 注册广告模块用到的handler
 */
public class RegisterAdsAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        AdRegistry.register(AdClickHandler.scheme, AdClickHandler.class);
        return null;
    }
}
