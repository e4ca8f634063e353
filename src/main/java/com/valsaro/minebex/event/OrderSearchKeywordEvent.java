package com.valsaro.minebex.event;

/**
 * The keyword typed into the order search bar.
 */
public class OrderSearchKeywordEvent {
    public String keyword;

    public OrderSearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
