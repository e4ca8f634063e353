package com.valsaro.minebex;

import com.torvilia.xretail.sdk.account.XUserManager;

public final class OrderSearchKeys {
    /**
     * Evaluated once when the class loads, so it keeps the user id of that moment.
     */
    public static final String orderSearchRecordKey = XUserManager.getUserInfo().uid + "_order_search_record_key";
}
