// Stand-in for the unserved Huawei HMS SDK (com.huawei.hms.api): written from the app's calls
// only. Why a connection to HMS failed.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
