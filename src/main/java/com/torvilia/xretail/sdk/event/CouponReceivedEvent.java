package com.torvilia.xretail.sdk.event;

/**
 * Posted after a coupon was received.
 */
public class CouponReceivedEvent {
}
