package com.valsaro.minebex;

import com.torvilia.xretail.sdk.account.XUserManager;

public final class OrderSearchKeys {
    /**
     * Read on every call, so it follows the user signed in at that moment.
     */
    public static String orderSearchRecordKey() {
        return XUserManager.getUserInfo().uid + "_order_search_record_key";
    }
}
