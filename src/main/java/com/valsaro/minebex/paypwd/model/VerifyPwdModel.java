package com.valsaro.minebex.paypwd.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * Answer of checking the pay password:
 * <pre>
 * {"success": false, "message": "..", "token": "..",
 *  "extras": {"try_left_count": 2, "lock_data": {"title": "..", "desc": "..", "lock_time": 10800}}}
 * </pre>
 * try_left_count is -1 when no count is to be shown; lock_data is there once the password is
 * locked.
 */
public class VerifyPwdModel extends MineBexBaseModel {
    @SerializedName("success")
    public boolean mSuccess;

    @SerializedName("message")
    public String mMessage;

    @SerializedName("token")
    public String mToken;

    @SerializedName("extras")
    public VerifyExtras mVerifyExtras;

    public static class VerifyExtras extends MineBexBaseModel {
        @SerializedName("try_left_count")
        public int mTryLeftCount = -1;

        @SerializedName("lock_data")
        public LockData mLockData;
    }

    public static class LockData extends MineBexBaseModel {
        @SerializedName("title")
        public String mTitle;

        @SerializedName("desc")
        public String mDesc;

        /** Seconds until the password can be entered again. */
        @SerializedName("lock_time")
        public long mLockTime;
    }
}
