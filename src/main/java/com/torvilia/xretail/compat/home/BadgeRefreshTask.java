/*
 * Wraps a MessageHandler as a MonitorTask whose running state is just whether message 1 is queued
 * on that handler. start sends message 1 at once, stop removes any pending copies, and the
 * interval it reports is 300,000 ms (five minutes).
 */
package com.torvilia.xretail.compat.home;

import com.valsaro.minebex.monitor.app.MonitorTask;
import com.valsaro.minebex.utils.MessageHandler;

public final class BadgeRefreshTask extends MonitorTask {

    private static final long MSG_REF_SPAN = 300_000L;
    private MessageHandler handler;

    public BadgeRefreshTask(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public String getTaskName() {
        return "BEICANG_BADGE_TASK";
    }

    @Override
    public void start() {
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void stop() {
        this.handler.removeMessages(1);
    }

    @Override
    public boolean isStopped() {
        return !this.handler.hasMessages(1);
    }

    @Override
    public long getInterval() {
        return MSG_REF_SPAN;
    }
}
