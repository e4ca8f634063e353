/*
 * Forwards analytics log lines to Log2, either untagged or under a tag at info level.
 */
package com.valsaro.minebex.analyse;

import com.minebex.common.analyse.processor.EventLogger;
import com.minebex.log.Log2;

public class AnalyseLogger implements EventLogger {

    @Override
    public void log(String line) {
        Log2.log(line);
    }

    /** A tagged line, as AutoDataLogger writes them. */
    public void log(String tag, String msg) {
        Log2.withTag(tag).i(msg);
    }
}
