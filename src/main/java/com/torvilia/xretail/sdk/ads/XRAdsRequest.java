/*
 * Describes an ad-slot request whose GET URL is built when the request is sent. Callers add slot
 * ids, which go into a list joined with underscores for ad_id and into a deduplicated cache key
 * starting with "ads". The login state, user tag, app name and client info are read each time
 * getRestUrl runs, so the URL matches the account state at that moment.
 */
package com.torvilia.xretail.sdk.ads;

import com.google.gson.JsonElement;
import com.valsaro.minebex.AppConfig;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.ad.AdManager;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.utils.DeviceUtils;
import com.valsaro.minebex.utils.PreferenceUtils;
import com.valsaro.minebex.utils.SecurityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下发广告请求
 */
public class XRAdsRequest extends BaseApiRequest<JsonElement> {
    /**
     * Built up by addAdId; for example ids 3, 7, 3 give "ads_3_7".
     */
    public final String getCacheKey() {
        return cacheKey.toString();
    }

    public final void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    private final String baseUrl = "http://api.example/ads/app.html";

    public XRAdsRequest() {
        super();
        setApiType(1);
    }

    private List<Integer> adIds = new ArrayList<>();
    private StringBuilder cacheKey = new StringBuilder("ads");
    /**
     * Package-private so the dispatcher can read it directly.
     */
    boolean useCache = false;

    /**
     * 添加广告位id
     */
    public final XRAdsRequest addAdId(int adId) {
        adIds.add(adId);
        // The trailing underscore makes the check match whole ids only. With the key "ads_12",
        // adding 1 finds no "_1_", so 1 is appended; adding 12 again finds "_12_" and is skipped.
        // adIds itself keeps duplicates.
        if (!(cacheKey.toString() + "_").contains("_" + adId + "_")) {
            cacheKey.append('_').append(adId);
        }
        return this;
    }

    @Override
    public String getRestUrl() {
        StringBuilder adBuilder = new StringBuilder();
        // Ids are joined in insertion order, so [3, 7, 3] gives "3_7_3"; an empty list gives an
        // empty ad_id value.
        if (!adIds.isEmpty()) {
            int count = adIds.size();
            for (int i = 0; i < count; i++) {
                if (i == 0) {
                    adBuilder.append(adIds.get(i));
                } else {
                    adBuilder.append("_");
                    adBuilder.append(adIds.get(i));
                }
            }
        }

        // Kept for a logged-out user whose history_login is non-zero. Logged-in users take the tag
        // from AdManager, and logged-out users with no login history get MAX_VALUE - 1.
        int userTag = Integer.MAX_VALUE;

        // historyLogin为0时此用户可视为新用户
        int historyLogin = PreferenceUtils.getInt(AppContext.getApplication(), "history_login", 0);
        if (AccountHelper.isLogin()) {
            userTag = AdManager.getInstance().getUserTag();
        } else {
            if (historyLogin == 0) {
                userTag = Integer.MAX_VALUE - 1;
            }
        }

        String api = baseUrl;
        String adUrl = adBuilder.toString();
        if (AccountHelper.isLogin() && AccountHelper.getUser() != null) {
            api = api + "?id=" + SecurityUtils.encode(String.valueOf(AccountHelper.getUser().mUId));
        }

        // The id parameter is added only when a user object exists, so this check decides whether
        // ad_id opens the query or follows id.
        if (api.contains("?")) {
            api = api + "&ad_id=" + adUrl;
        } else {
            api = api + "?ad_id=" + adUrl;
        }

        // ad_id has already opened the query, so the later parameters always use &.
        api = api + "&app=" + AppConfig.appName;
        api = api + "&user_tag=" + userTag;
        api = api + "&client_info=" + DeviceUtils.getClientInfo(false);
        return api;
    }
}
