package com.valsaro.minebex.analyse;

/**
 * The page tracking of a page strategy (see frame.adapter.AnalyseProvider); the pages themselves
 * report to {@link PageTracker}.
 */
public class AnalyseTracker {
}
