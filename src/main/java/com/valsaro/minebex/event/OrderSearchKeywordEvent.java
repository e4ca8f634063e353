package com.valsaro.minebex.event;

/**
 * The keyword typed into the order search bar: a {@link SearchKeywordEvent}, so the search page
 * that runs and stores searches takes it as it takes a recent search picked.
 */
public class OrderSearchKeywordEvent extends SearchKeywordEvent {

    public OrderSearchKeywordEvent(String keyword) {
        super(keyword);
    }
}
