/*
 * Holds one coupon row: display fields, the encodeActivityId that the presenter sends when
 * claiming, and a viewType that the adapter maps to a holder class.
 */
package com.torvilia.xretail.brand.coupon.module;

import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 优惠券
 */

public class CouponItem extends MineBexBaseModel {
    public int status;
    /**
     * 优惠券金额
     */
    public int price;
    /**
     * 标签
     */
    public String typeName;
    /**
     * 使用条件
     */
    public String condition;
    /**
     * 时间
     */
    public String validity;
    /**
     * 优惠劵id，领券需要的字段之一
     */
    public String encodeActivityId;

    /**
     * One shared instance that the adapter renders with EmptyViewHolder.
     */
    public static final CouponItem EMPTY_ONE = new CouponItem(-1);
    /**
     * -1代表空布局类型
     */
    public int viewType;

    public CouponItem(int viewType) {
        this.viewType = viewType;
    }

}
