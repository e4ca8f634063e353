package com.torvilia.xretail.sdk.event;

/**
 * Posted after a coupon was received; as a CouponRefreshEvent it makes the coupon lists load again.
 */
public class CouponReceivedEvent extends CouponRefreshEvent {
}
