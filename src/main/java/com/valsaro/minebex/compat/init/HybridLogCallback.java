/*
 * Passes hybrid console log lines to Log2 at debug level under the caller's tag and always returns
 * 0.
 */
package com.valsaro.minebex.compat.init;

import com.minebex.log.Log2;
import com.valsaro.android.hbhybrid.console.HybridConsole;

final class HybridLogCallback implements HybridConsole.LogHandler {
    @Override
    public int onLog(String tag, String msg) {
        Log2.withTag(tag).debug(msg);
        return 0;
    }
}
