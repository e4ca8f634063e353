package com.valsaro.minebex.account;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.minebex.common.analyse.Analytics;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.utils.PreferenceUtils;

import de.greenrobot.event.EventBus;

/**
 * The signed-in account. The session (written by the login flow under "minebex_pref_session"),
 * the logged-in flag and the user are kept in the shared preferences, so they survive a restart.
 * A user counts as logged in while the flag is set and a session is stored.
 */
public final class AccountHelper {
    static final String KEY_SESSION = "minebex_pref_session";
    static final String KEY_LOGGED_IN = "minebex_pref_logged_in";
    static final String KEY_USER = "minebex_pref_user_info";

    private static MinebexUserInfo cachedUser;
    private static UserListener userListener;

    private AccountHelper() {
    }

    /** Told when the account changed, so the app can load the user again. */
    public interface UserListener {
        void onUserChanged();
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    private static Context context() {
        return AppContext.getApplication();
    }

    public static boolean isLogin() {
        Context context = context();
        return context != null && PreferenceUtils.getBoolean(context, KEY_LOGGED_IN, false)
                && !TextUtils.isEmpty(PreferenceUtils.getString(context, KEY_SESSION));
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * Marks the account logged in (after the session was saved) or out. Logging in tells the
     * app (AccountLoginEvent, AccountEvent, LoginEvent) and loads the user.
     */
    public static void setLoggedIn(boolean loggedIn) {
        Context context = context();
        if (context == null) {
            return;
        }
        PreferenceUtils.putBoolean(context, KEY_LOGGED_IN, loggedIn);
        if (loggedIn) {
            handleLogin();
        } else {
            logout();
        }
    }

    /** A login finished: it is tracked, the app is told and the user is loaded. */
    public static void handleLogin() {
        Context context = context();
        if (context != null) {
            PreferenceUtils.putBoolean(context, KEY_LOGGED_IN, true);
        }
        Analytics.getInstance().track("login", new java.util.HashMap<String, Object>());
        EventBus.getDefault().post(new AccountLoginEvent());
        EventBus.getDefault().post(new AccountEvent());
        EventBus.getDefault().post(new LoginEvent());
        requestUserInfo();
    }

    /** Loads the user of the current session again (through the user listener). */
    public static void requestUserInfo() {
        if (userListener != null && isLogin()) {
            userListener.onUserChanged();
        }
    }

    /** Called when a logged-in page finds no user: loads it. */
    public static void login() {
        requestUserInfo();
    }

    public static synchronized MinebexUserInfo getUserInfo() {
        if (cachedUser == null && isLogin()) {
            String json = PreferenceUtils.getString(context(), KEY_USER);
            if (!TextUtils.isEmpty(json)) {
                try {
                    cachedUser = new Gson().fromJson(json, MinebexUserInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return isLogin() ? cachedUser : null;
    }

    public static MinebexUserInfo getUser() {
        return getUserInfo();
    }

    public static MinebexUserInfo getCurrentUser() {
        return getUserInfo();
    }

    public static MinebexUserInfo getAccount() {
        return getUserInfo();
    }

    /** The uid of the signed-in user as text, "" when there is none. */
    public static String getUid() {
        MinebexUserInfo user = getUserInfo();
        return user != null ? String.valueOf(user.mUId) : "";
    }

    public static synchronized void saveUserInfo(MinebexUserInfo userInfo) {
        Context context = context();
        if (context == null || userInfo == null) {
            return;
        }
        cachedUser = userInfo;
        PreferenceUtils.putString(context, KEY_USER, new Gson().toJson(userInfo));
        EventBus.getDefault().post(new AccountChangeEvent());
    }

    public static void setUserInfo(MinebexUserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    /**
     * Forgets session, user and flag, then tracks the logout and tells the app (AccountEvent,
     * AccountChangeEvent).
     */
    public static void logout() {
        Context context = context();
        synchronized (AccountHelper.class) {
            cachedUser = null;
        }
        if (context != null) {
            PreferenceUtils.remove(context, KEY_SESSION);
            PreferenceUtils.remove(context, KEY_USER);
            PreferenceUtils.putBoolean(context, KEY_LOGGED_IN, false);
        }
        Analytics.getInstance().track("logout", new java.util.HashMap<String, Object>());
        EventBus.getDefault().post(new AccountEvent());
        EventBus.getDefault().post(new AccountChangeEvent());
    }

    public static void clearAccount() {
        logout();
    }
}
