/*
 * Supplies the AnalyseTracker used to report analytics events.
 */
package com.valsaro.minebex.frame.adapter;

import com.valsaro.minebex.analyse.AnalyseTracker;

public interface AnalyseProvider {
    AnalyseTracker getTracker();
}
