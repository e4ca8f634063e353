package com.valsaro.minebex.analyse;

import com.minebex.common.analyse.processor.EventLogger;
import com.minebex.log.Log2;

public final class AnalyseLogger implements EventLogger {

    @Override
    public void log(String str) {
        Log2.log(str);
    }
}
