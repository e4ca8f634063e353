package com.valsaro.minebex.order.event;

/**
 * The goods type filter of the order list changed; the lists load that type.
 */
public class OrderTypeChangedEvent {

    public int goodsType;

    public OrderTypeChangedEvent(int goodsType) {
        this.goodsType = goodsType;
    }
}
