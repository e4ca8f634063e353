/*
 * Pre-sale item: the shared card fields plus a purchase reminder text.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.google.gson.annotations.SerializedName;

public class TimeLimitPreModel extends TimeLimitCommonModel{

    @SerializedName("buyTip")
    public String mBuyTip; //购买提醒
}
