package com.minebex.common.analyse.processor;

import com.minebex.common.analyse.bean.Event;

/**
 * Every handler sees every accepted event, in list order, and may change its kv. The event is
 * kept for upload when at least one handler returns true.
 */
public interface EventHandler {
    boolean handle(Event event);
}
