/*
 * Enum singleton that holds the latest HomeStyle and refreshes it. refreshStyle queues a
 * "xretail.conf.get" request unless a resume refresh is throttled. On success it stores the style,
 * passes the popup config to HomeAlertManager, and posts sticky events for the promotion tip and
 * search config. On completion it records the time and posts HomeStyleRefreshEvent. Its getters
 * read the stored style and return null, 0 or "" when it is missing.
 */
package com.torvilia.xretail.sdk.style;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.torvilia.xretail.sdk.event.HomeStyleRefreshEvent;
import com.torvilia.xretail.sdk.hbscene.HomeAlertManager;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.model.SearchConf;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.utils.DensityUtils;

import de.greenrobot.event.EventBus;

public enum HomeStyleManager {
    INS;

    /**
     * Ten minutes: 10 * 60 * 1000 = 600000 ms.
     */
    private static final long TIME_SPAND = 10 * 60 * 1000;//600s
    /**
     * Time of the last completed request; 0 until onComplete first runs.
     */
    private static long sTimeStamp = 0l;
    /**
     * Lets the first resume refresh skip the throttle.
     */
    private static boolean sFirstResume = true;
    private HomeStyle mHomeStyle;

    // refreshScene
    public static final int REFRESH_SCENE_SPLASH = 1;
    public static final int REFRESH_SCENE_HOME_ONRESUME = 2;
    public static final int REFRESH_SCENE_HOME_PULL = 3;

    /**
     * Returns true when a request is queued and false when it is skipped. Only the resume scene is
     * throttled: with a style loaded, a resume 5 minutes after the last completion returns false,
     * and one after 11 minutes returns true.
     */
    public static boolean refreshStyle(final int scene) {
        //从后台切到前台如果不是第一次，并且距离上次刷新10分钟以内那么不走刷新逻辑
        if (!sFirstResume && REFRESH_SCENE_HOME_ONRESUME == scene
                && HomeStyleManager.INS.getStyle() != null
                && (System.currentTimeMillis() - sTimeStamp < TIME_SPAND)) {
            return false;
        }
        // After the first resume, later resume calls become subject to the throttle.
        if (REFRESH_SCENE_HOME_ONRESUME == scene && sFirstResume) {
            sFirstResume = false;
        }
        if (REFRESH_SCENE_HOME_ONRESUME == scene || scene == REFRESH_SCENE_HOME_PULL) {
            // Clears the shown marks on these two popups so they can show again after the refresh.
            HomeAlertManager.getInstance().unmarkShown("dynamic_pop");
            HomeAlertManager.getInstance().unmarkShown("home_ads");
        }
        HomeStyleRequest request = new HomeStyleRequest();
        request.setRequestListener(new HomeStyleCallback(scene) {

            @Override
            public void onComplete() {
                // The throttle window counts from when the response completes, not from when the
                // request was sent.
                sTimeStamp = System.currentTimeMillis();
                EventBus.getDefault().post(new HomeStyleRefreshEvent());
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onSuccess(CommonDataModel<Style> model) {
                // A failed response or null data keeps the previous style.
                if (model.isSuccess && model.data != null) {
                    // A null headConf in a successful response clears the stored style.
                    INS.setStyle(model.data.mHomeStyle);

                    // 广告
                    HomeAlertManager alertManager = HomeAlertManager.getInstance();
                    if (scene == REFRESH_SCENE_HOME_ONRESUME) {
                        // Only set to true here, never to false.
                        alertManager.fromResume = true;
                    }
                    // Added to the list without a null check.
                    alertManager.popupConfs.add(model.data.mHomePopupConf);
                    alertManager.checkAndShow();

                    // 会员过期
                    if (model.data.mPromotionExpiredTip != null) {
                        // Sticky, so subscribers that register later still get the latest tip.
                        EventBus.getDefault().postSticky(model.data.mPromotionExpiredTip);
                    }

                    // 搜索框配置
                    SearchConf searchConf = model.data.mSearchConf != null ? model.data.mSearchConf : new SearchConf();
                    // When the response has no search config, a default SearchConf is posted,
                    // which replaces the previous sticky one.
                    EventBus.getDefault().postSticky(searchConf);
                }
            }
        });
        RequestDispatcher.add(request);
        return true;
    }


    public void setStyle(HomeStyle homeStyle) {
        mHomeStyle = homeStyle;
    }

    public HomeStyle getStyle() {
        return mHomeStyle;
    }

    public HomeStyle.NavigationBarStyle getNaviStyle() {
        return (mHomeStyle == null ? null : mHomeStyle.mNavigationBarStyle);
    }

    public HomeStyle.CategoryTabBarStyle getCateStyle() {
        return (mHomeStyle == null ? null : mHomeStyle.mCategoryTabBarStyle);
    }

    public HomeStyle.BannerStyle getBannerStyle() {
        return (mHomeStyle == null ? null : mHomeStyle.mBannerStyle);
    }

    public HomeStyle.IconsStyle getIconStyle() {
        return (mHomeStyle == null ? null : mHomeStyle.mIconStyle);
    }

    public HomeStyle.HotProductStyle getHotProductStyle() {
        return mHomeStyle == null ? null : mHomeStyle.hotProductStyle;
    }

    public HomeStyle.PullBg getPullBgStyle() {
        return (mHomeStyle == null ? null : mHomeStyle.mPullBg);
    }

    public HomeStyle.MarketingStyle getMarketingStyle() {
        return (mHomeStyle == null ? null : mHomeStyle.mMarketingStyle);
    }

    /**
     * Returns 0 when the value is missing. Color.parseColor throws IllegalArgumentException on a
     * malformed string, and a color that parses to 0 looks the same as a missing one.
     */
    public int getStatusStartColor() {
        if (mHomeStyle != null && mHomeStyle.mStatusBarStyle != null && !TextUtils.isEmpty(mHomeStyle.mStatusBarStyle.mStartColor)) {
            return Color.parseColor(mHomeStyle.mStatusBarStyle.mStartColor);
        } else return 0;
    }

    public int getStatusEndColor() {
        if (mHomeStyle != null && mHomeStyle.mStatusBarStyle != null && !TextUtils.isEmpty(mHomeStyle.mStatusBarStyle.mEndColor)) {
            return Color.parseColor(mHomeStyle.mStatusBarStyle.mEndColor);
        } else return 0;
    }

    /**
     * Returns [0, 0] when activity is null. Example: start "#FF0000" with no end gives
     * [0xFFFF0000, Color.WHITE].
     */
    public int[] getStatusColors(Activity activity) {
        int[] colors = new int[2];
        if (null != activity) {
            colors[0] = getStatusStartColor() == 0 ? Color.WHITE : getStatusStartColor();
            colors[1] = getStatusEndColor() == 0 ? Color.WHITE : getStatusEndColor();
        }
        return colors;
    }

    /**
     * Returns "" instead of null when the value is missing or empty.
     */
    public String getStatusBackgroundImgUrl() {
        return (mHomeStyle != null && mHomeStyle.mStatusBarStyle != null && !TextUtils.isEmpty(mHomeStyle.mStatusBarStyle.mBackgroundImageURL)) ? mHomeStyle.mStatusBarStyle.mBackgroundImageURL : "";
    }

    public HomeStyle.StatusBarStyle getStatusStyle() {
        return mHomeStyle == null ? null : mHomeStyle.mStatusBarStyle;
    }

    /**
     * Empty or null input gives false before DensityUtils is called.
     */
    public static boolean isColor(String color) {
        return !TextUtils.isEmpty(color) && DensityUtils.isValidColor(color);
    }
}
