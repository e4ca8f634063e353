package com.torvilia.xretail.sdk.event;

/**
 * Posted when coupon lists must be loaded again.
 */
public class CouponRefreshEvent {
}
