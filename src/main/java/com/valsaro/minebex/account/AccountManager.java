package com.valsaro.minebex.account;

/**
 * Read access to the signed-in account; see {@link AccountHelper}.
 */
public final class AccountManager {
    private AccountManager() {
    }

    public static boolean isLogin() {
        return AccountHelper.isLogin();
    }

    public static MinebexUserInfo getUser() {
        return AccountHelper.getUser();
    }
}
