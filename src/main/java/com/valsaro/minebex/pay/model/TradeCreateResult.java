package com.valsaro.minebex.pay.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.CardSuggestion;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * The answer of minebex.trade.create (and of the trade update):
 * <pre>
 * {"success": true, "message": "", "data": "trade id, or on failure a code such as
 *  shipping_deny / oversea_realname_authentication / WAIT:..", "sign": "..", "ts": 0,
 *  "card_suggestion": {..}, "verify_balance": {"type": 1, "level": 3}, "ext_obj": {..}}
 * </pre>
 */
public class TradeCreateResult extends MineBexBaseModel {

    @SerializedName("success")
    public boolean success;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public String data;

    @SerializedName("sign")
    public String sign;

    @SerializedName("ts")
    public int timestamp;

    @SerializedName("card_suggestion")
    public CardSuggestion mCardSuggestion;

    @SerializedName("verify_balance")
    public VerifyBalanceData mVerifyBalanceData;

    @SerializedName("ext_obj")
    public TradeCreateExtModel mExtModel;

    /** Whether paying from the balance needs the pay password, and what the user has set up. */
    public static class VerifyBalanceData extends MineBexBaseModel {
        public static final int TYPE_PWD = 1;
        public static final int LEVEL_NO_PHONE = 1;
        public static final int LEVEL_NO_PWD = 2;
        public static final int LEVEL_HAS_PWD = 3;

        @SerializedName("type")
        public int mType;

        @SerializedName("level")
        public int mLevel;
    }
}
