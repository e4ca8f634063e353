/*
 * Reports whether WeChat is installed: false when no application context exists yet, otherwise an
 * IWXAPI is created for the app id from Consts and asked.
 */
package com.valsaro.minebex.utils;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsaro.minebex.AppContext;

public final class WeChatUtils {

    private WeChatUtils() {
    }

    public static boolean isWeixinInstalled() {
        if (AppContext.getApplication() == null) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(AppContext.getApplication(), Consts.getWxAppId());
        return api.isWXAppInstalled();
    }
}
