package com.valsaro.minebex.event;

/**
 * A keyword picked from the recent order searches.
 */
public class SearchKeywordEvent {
    public String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
