package com.valsaro.minebex.order.adapter.mode;

/**
 * A row that hides private parts (nickname, buttons) while the order list's eye is on.
 */
public interface ReadModeAware {

    void onReadModeChanged(boolean readMode);
}
