/*
 * A Gson model of one coupon in the list, plus two fields the list UI sets itself. mViewType is
 * written by the fragment to tell coupon rows from header rows, and isSpread is toggled by
 * CouponViewHolder to expand the description lines.
 */
package com.torvilia.xretail.member.coupon.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * 优惠券
 */
public class CouponItem extends MineBexBaseModel {

    @SerializedName("target_url")
    public String mTarget;
    @SerializedName("coupon_id")
    public long mCouponId;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("start_time")
    public long mStartTime;

    @SerializedName("end_time")
    public long mEndTime;

    /**
     * CouponViewHolder treats 0 as usable, and gives 1 and 2 the used and expired images.
     */
    @SerializedName("status")
    public int mStatus;

    /**
     * Shown divided by 100 with integer division, so 9950 displays as 99.
     */
    @SerializedName("condition")
    public int mCondition;

    @SerializedName("denominations")
    public int mDenominations;

    /**
     * 说明
     */
    @SerializedName("coupon_desc")
    public List<String> mCouponDescs;


    public int mViewType;

    public boolean isSpread;

    /**
     * True only for a non-null list with at least one line; when false, CouponViewHolder hides the
     * expand controls.
     */
    public boolean canSpread() {
        return mCouponDescs != null && mCouponDescs.size() > 0;
    }
}
