/*
 * A Gson model of the coupon list response: the coupons, plus the text and link for the page shown
 * when the list is empty.
 */
package com.torvilia.xretail.member.coupon.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 *
 * 优惠券列表
 */
public class CouponResult extends MineBexBaseModel {

    /**
     * 空列表时：空的文案
     */
    @Expose
    @SerializedName("empty_page_desc")
    public String mEmptyPageDesc;

    /**
     * 空列表时：空的按钮文案
     */
    @Expose
    @SerializedName("empty_page_btn_text")
    public String mEmptyPageBtnText;

    /**
     * 空列表时：空的点击链接
     */
    @Expose
    @SerializedName("empty_page_btn_url")
    public String mEmptyPageBtnUrl;

    /**
     * May be null or empty, and then the fragment shows its empty page; the fragment also inserts
     * header items into this list in place.
     */
    @SerializedName("list")
    public List<CouponItem> mCashCouponList;

}
