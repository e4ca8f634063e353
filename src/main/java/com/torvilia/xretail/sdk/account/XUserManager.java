/*
 * Keeps the current member profile in a static cache backed by JSON in preferences, refreshes it
 * from xretail.member.info.get, and chooses where to navigate after login. getUserInfo lazily
 * loads the stored JSON and falls back to a shared empty profile. onUserInfoUpdated may trigger an
 * upgrade popup, then mirrors nickname, avatar, phone and uid into AccountHelper before replacing
 * the cache and stored JSON. fetchUserInfo and refreshUserInfo share one request builder and
 * update only on a successful response, while clearUserInfo drops the cache, stored JSON, cookies
 * and analytics user.
 */
package com.torvilia.xretail.sdk.account;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.common.analyse.Analytics;
import com.torvilia.xretail.sdk.RouterUrls;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.event.VisibilityEvent;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.core.ActivityLifecycleTracker;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

public final class XUserManager {
    private static final String KEY_XR_USER_INFO = "pref_key_xr_userinfo";
    private static final String UPGRADE_DIALOG_TEMPLATE = "xr_vip_update_dialog";

    /**
     * Null until first read or after clearUserInfo. onUserInfoUpdated reads this field directly,
     * so a cache never loaded in this process counts as no previous user.
     */
    private static XUserInfo cachedUserInfo;
    /**
     * Used when no stored JSON parses. It has uid 0, so level comparisons skip it.
     */
    private static XUserInfo defaultUserInfo = new XUserInfo();

    public static XUserInfo getUserInfo() {
        // Loads only once; later calls return the same instance until clearUserInfo resets the
        // field.
        if (cachedUserInfo == null) {
            String sp = PreferenceUtils.getString(AppContext.getApplication(), KEY_XR_USER_INFO);
            XUserInfo cache = JsonUtils.fromJson(sp, XUserInfo.class);
            cachedUserInfo = cache == null ? defaultUserInfo : cache;
        }
        return cachedUserInfo;
    }

    public static void onUserInfoUpdated(ApiUserInfo userInfo) {
        // First popup case: neither invite flow is pending and the stored op type equals 2. The
        // key is removed before the popup, so this fires once, with "0" sent as the new level.
        if (!userInfo.mData.showConfirmInviter && !userInfo.mData.showInviteCode &&
                PreferenceUtils.getInt(AppContext.appContext, "x_user_op_type", -1) == 2) {
            PreferenceUtils.remove(AppContext.appContext, "x_user_op_type");
            showUpgradeDialog("0", UPGRADE_DIALOG_TEMPLATE);
        }
        // A cache that was never loaded, or that holds the default uid-0 profile, is not compared.
        boolean isCachedUserValid = cachedUserInfo != null && cachedUserInfo.uid != 0;
        // Second popup case, for example cached "1" and fresh "2" sends newLevel "2". Both cases
        // can fire in one call. This must run before the cache is replaced below, because
        // showUpgradeDialog reads the old level from getUserInfo().
        if (!userInfo.mData.showConfirmInviter && !userInfo.mData.showInviteCode && isCachedUserValid && !TextUtils.equals(userInfo.mData.getLevel(), cachedUserInfo.getLevel())) {
            showUpgradeDialog(userInfo.mData.getLevel(), UPGRADE_DIALOG_TEMPLATE);
        }
        // Copies the shared fields into the platform account store so AccountHelper reports the
        // same profile.
        MinebexUserInfo userInfo2 = new MinebexUserInfo();
        userInfo2.mNick = userInfo.mData.nick;
        userInfo2.mAvatar = userInfo.mData.avatar;
        userInfo2.mTelephone = userInfo.mData.tel;
        userInfo2.mUId = userInfo.mData.uid;
        AccountHelper.saveUserInfo(userInfo2);
        XUserInfo data = userInfo.mData;
        Application application = AppContext.getApplication();
        if (data != null) {
            cachedUserInfo = data;
            // The JSON copy lets getUserInfo restore the profile once the static field is null
            // again.
            PreferenceUtils.putString(application,
                    KEY_XR_USER_INFO, JsonUtils.toJson(cachedUserInfo));
        }
    }

    /**
     * 登录完成后的跳转逻辑，集中此处处理
     */
    public static void routeAfterLogin(AppCompatActivity activity, ApiUserInfo userInfo) {
        // Only one branch runs. The invite-code upgrade comes first, then inviter confirmation,
        // then the class-name check, then plain home.
        if (userInfo.mData.showInviteCode) {
            // 跳转邀请码升级页面
            String url = RouterUrls.buildSchemeUrl("xr/member/invite");
            UrlRouter.openWithoutParams(url, activity);
        } else if (userInfo.mData.showConfirmInviter) {
            String url = RouterUrls.buildSchemeUrl("xr/user/confirm_inviter");
            UrlRouter.openWithoutParams(url, activity);
        } else if (TextUtils.equals(activity.getClass().getName(), "com.torvilia.xretail.member.login.invite.InviteCodeActivity") || TextUtils.equals(activity.getClass().getName(), "com.torvilia.xretail.member.login.bind.DirectBindActivity")) {
            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/home"), activity);
            ConfigManager config = ConfigManager.getInstance();
            UrlRouter.openWithoutParams(config.config != null && !TextUtils.isEmpty(config.config.userAddIdentifyUrl) ? config.config.userAddIdentifyUrl : "", activity);
        } else {
            // 跳转首页
            String url = RouterUrls.buildSchemeUrl("xr/home");
            UrlRouter.openWithoutParams(url, activity);
        }
    }

    private static void showUpgradeDialog(String newLevel, final String templateName) {
        // Taken synchronously from the not-yet-replaced cache, so the server gets the pre-update
        // level even though the request completes later.
        final String oldLevel = getUserInfo().getLevel();

        RequestTerminator<UserUpgradeInfo> request = new RequestTerminator<UserUpgradeInfo>(new RequestListener<UserUpgradeInfo>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(UserUpgradeInfo userUpgradeInfo) {
                // Posts VisibilityEvent(true) whenever needShow holds, even if neither a URL nor
                // template data lets a popup open. A failed, empty or needShow=false response
                // posts false.
                if (null != userUpgradeInfo && userUpgradeInfo.success && null != userUpgradeInfo.data && userUpgradeInfo.data.needShow) {
                    // A non-empty weexPopUrl wins, and the template data reaches it as init_data
                    // JSON.
                    if (!TextUtils.isEmpty(userUpgradeInfo.data.weexPopUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("init_data", JsonUtils.toJson(userUpgradeInfo.data.templateData));
                        UrlRouter.openUrl(userUpgradeInfo.data.weexPopUrl, bundle, ActivityLifecycleTracker.getInstance().getCurrentActivity());
                    } else if (userUpgradeInfo.data.templateData != null) {
                        //额外参数
                        Bundle bundle = new Bundle();
                        // Otherwise the fixed popview route gets the template name, the data JSON,
                        // back-to-dismiss and a 0.9 dark background alpha.
                        bundle.putString("animate", "pop");
                        bundle.putString("template_name", templateName);
                        bundle.putString("data", JsonUtils.toJson(userUpgradeInfo.data.templateData));
                        bundle.putInt("dismiss_when_back_clicked", 1);
                        bundle.putFloat("dark_bg_alpha", 0.9f);
                        HBRouter.open(ActivityLifecycleTracker.getInstance().getCurrentActivity(), "xretail://xr/autumn/popview", bundle);
                    }
                    EventBus.getDefault().post(new VisibilityEvent(true));
                } else {
                    EventBus.getDefault().post(new VisibilityEvent(false));
                }
            }

            @Override
            public void onError(Exception e) {
                // Errors are only printed, and no VisibilityEvent is posted.
                e.printStackTrace();
            }
        }) {
        };
        request.setRequestType(NetRequest.RequestType.POST);
        request.setApiMethod("xretail.member.template.get");
        // mockType=1 goes as a URL parameter; the two levels and the template name go as entity
        // parameters.
        RequestDispatcher.dispatch(request.withUrlParam("mockType", 1).withEntityParam("oldLevel", oldLevel).withEntityParam("newLevel", newLevel).withEntityParam("templateName", templateName));
    }

    /**
     * Wraps the caller's listener so onSuccess never sees a null mData, because a missing data
     * object becomes an empty uid-0 profile.
     */
    private static RequestTerminator buildUserInfoRequest(final RequestListener<ApiUserInfo> listener) {
        RequestTerminator<ApiUserInfo> request = new RequestTerminator<ApiUserInfo>(new RequestListener<ApiUserInfo>() {
            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onSuccess(ApiUserInfo result) {
                if (result.mData == null) {
                    result.mData = new XUserInfo();
                }
                listener.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        }) {
        };
        request.setRequestType(NetRequest.RequestType.GET);
        request.setApiMethod("xretail.member.info.get");
        return request;
    }

    /**
     * Updates the cache before forwarding success, so the listener already sees fresh data through
     * getUserInfo. A success flag that is null or false forwards the result without updating.
     */
    public static void fetchUserInfo(RequestListener<ApiUserInfo> listener) {
        RequestDispatcher.dispatch(buildUserInfoRequest(new RequestListener<ApiUserInfo>() {
            @Override
            public void onComplete() {
                listener.onComplete();
            }

            @Override
            public void onSuccess(ApiUserInfo result) {
                if (Boolean.TRUE.equals(result.mSuccess)) onUserInfoUpdated(result);
                listener.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        }));
    }

    public static void refreshUserInfo() {
        // Skipped when not logged in. Otherwise the only effect is the cache update, and errors
        // are dropped.
        if (!AccountHelper.isLogin()) return;
        RequestDispatcher.dispatch(buildUserInfoRequest(new RequestListener<ApiUserInfo>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccess(ApiUserInfo result) {
                if (null != result && Boolean.TRUE.equals(result.mSuccess))
                    onUserInfoUpdated(result);
            }

            @Override
            public void onError(Exception e) {
            }
        }));
    }

    /**
     * 清理用户信息
     */
    public static void clearUserInfo() {
        Application application = AppContext.getApplication();
        // Nulling the field makes the next getUserInfo reread preferences, whose key is removed
        // just after.
        cachedUserInfo = null;
        PreferenceUtils.remove(application, KEY_XR_USER_INFO);
        CookieManager.getInstance().removeAllCookie();
        Analytics.getInstance().clearUser();
    }

    /**
     * Response envelope. mSuccess is a Boolean, so a missing flag stays null and
     * Boolean.TRUE.equals treats it as failure.
     */
    public static class ApiUserInfo extends MineBexBaseModel {
        @SerializedName("data")
        public XUserInfo mData;
        @SerializedName("message")
        public String mMessage;
        @SerializedName("success")
        public Boolean mSuccess;
    }

    /**
     * Popup response. Its success flag is primitive, so a missing flag reads as false.
     */
    public static class UserUpgradeInfo extends MineBexBaseModel {

        @SerializedName("data")
        public DataBean data;
        @SerializedName("message")
        public String message;
        @SerializedName("success")
        public boolean success;

        public static class DataBean extends MineBexBaseModel {

            @SerializedName("needShow")
            public boolean needShow;
            @SerializedName("templateName")
            public String templateName;
            @SerializedName("weexPopUrl")
            public String weexPopUrl;
            /**
             * Kept as a raw JsonElement and re-serialized unchanged into the popup bundle.
             */
            @SerializedName("templateData")
            public JsonElement templateData;
        }
    }
}
