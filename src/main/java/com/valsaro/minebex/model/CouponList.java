/*
 * One page of coupons as Gson reads it; unlike Coupon, this class is not Parcelable. Besides the
 * current page it holds three page maxima, a brand page, the list type and has_more as an int
 * flag.
 */
package com.valsaro.minebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the coupon list, with the paging state of each coupon kind.
 */
public class CouponList extends MineBexBaseModel {
    @Expose
    @SerializedName("page")
    public int mPage;
    @Expose
    @SerializedName("c_p_max")
    public int mCPMax;
    @Expose
    @SerializedName("cb_p_max")
    public int mCbPMax;
    @Expose
    @SerializedName("cc_p_max")
    public int mCcPMax;
    @Expose
    @SerializedName("type")
    public String mType;
    @Expose
    @SerializedName("brand_page")
    public int mBrandPage;
    @Expose
    @SerializedName("has_more")
    public int hasMore;
    @Expose
    @SerializedName("coupons")
    public List<Coupon> mCoupons;
}
