package com.valsaro.minebex.analyse;

import com.minebex.common.analyse.bean.Event;
import com.minebex.common.analyse.processor.EventHandler;

/**
 * Keeps the session clock of {@link AnalyseFactoryAdapter#state}: the first event after a start
 * opens the session, every later one extends it. Does not decide whether the event is kept.
 */
final class CommonEventHandler implements EventHandler {

    @Override
    public boolean handle(Event event) {
        AnalyseFactoryAdapter.AnalyseState state = AnalyseFactoryAdapter.state;
        long now = event.getTimestamp();
        if (!state.started) {
            state.started = true;
            state.sessionStart = now;
            state.sessionDuration = 0;
        } else {
            state.sessionDuration = now - state.sessionStart;
        }
        state.dirty = true;
        state.ready = true;
        return false;
    }
}
