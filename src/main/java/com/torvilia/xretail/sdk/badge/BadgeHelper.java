/*
 * Fetches the logged-in user's badge counts, keeps the latest result in the static badgeCount and
 * broadcasts it on the EventBus. Views then read that cached value to show counts. refresh() sends
 * a request whose success callback replaces badgeCount and posts the model to subscribers.
 * showCartBadge and showMessageBadge hide their view while no result is cached or the user is
 * logged out. The request carries an skey parameter built from the encrypted user id.
 */
package com.torvilia.xretail.sdk.badge;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.torvilia.xretail.sdk.view.BadgeTextView;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.account.MinebexUserInfo;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.utils.SecurityUtils;

import de.greenrobot.event.EventBus;

public final class BadgeHelper {
    /**
     * Last successful badge result, shared by every view; null until the first refresh succeeds
     * and not cleared here on logout, which is why the readers also check the login state.
     */
    public static MessageBadgeCnt badgeCount;

    public static void refresh() {
        // Without a login there is no user to query, so no request is sent and badgeCount keeps
        // whatever it held before.
        if (!AccountHelper.isLogin()) {
            return;
        }

        RequestTerminator<CommonDataModel<MessageBadgeCnt>> request = new RequestTerminator<CommonDataModel<MessageBadgeCnt>>() {
            @Override
            public final void onRequestSuccess(CommonDataModel<MessageBadgeCnt> result) {
                CommonDataModel<MessageBadgeCnt> data = result;
                // A failed or empty response leaves both the cached counts and the subscribers
                // untouched.
                if (data.isSuccess && data.data != null) {
                    badgeCount = data.data;
                    EventBus.getDefault().post(data.data);
                    // The sticky copy reaches subscribers that register later; the plain post
                    // reaches those already registered.
                    EventBus.getDefault().postSticky(data.data);
                }
            }
        };
        request.setApiMethod("xretail.user.badge.get");
        RequestDispatcher.dispatch(request.withUrlParam("skey", buildSkey()));
    }

    /**
     * Returns the encrypted user id, or null when there is no user info, the id is 0 or encryption
     * yields an empty string.
     */
    private static  String buildSkey() {
        MinebexUserInfo userInfo = AccountHelper.getUserInfo();
        if (userInfo != null) {
            int uid = userInfo.mUId;
            if (uid != 0) {
                String skey = SecurityUtils.encrypt(String.valueOf(uid));
                if (!TextUtils.isEmpty(skey)) {
                    return skey;
                }
            }
        }
        return null;
    }

    /**
     * Counts above 99 are capped, e.g. 150 shows "99+" and 7 shows "7"; zero or a negative count
     * hides the view instead.
     */
    public static void showCount(TextView badge, int count) {
        if (count > 0) {
            if (count > 99 ) {
                badge.setText("99+");
            } else {
                badge.setText(String.valueOf(count));
            }
            badge.setVisibility(View.VISIBLE);
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    public static void showCartBadge(BadgeTextView badgeText) {
        if (BadgeHelper.badgeCount == null || !AccountHelper.isLogin()) {
            badgeText.setVisibility(View.GONE);
            return;
        }
        badgeText.setBadge(BadgeHelper.badgeCount.cartCount);
    }

    public static void showMessageBadge(TextView badgeText) {
        if (BadgeHelper.badgeCount == null || !AccountHelper.isLogin()) {
            badgeText.setVisibility(View.GONE);
            return;
        }
        BadgeHelper.showCount(badgeText, BadgeHelper.badgeCount.unReadMessageCount);
    }
}
