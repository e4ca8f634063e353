package com.minebex.common.analyse.filter;

import com.minebex.common.analyse.bean.Event;

/**
 * An event is dropped before any handler sees it when a filter does not accept it.
 */
public interface EventFilter {
    boolean accept(Event event);
}
