package com.valsaro.minebex.utils;

import java.util.concurrent.ConcurrentHashMap;

/** Holds the filler that adds the app's extra params (the utdid ...) to tracking params. */
public final class ExtraParamsProvider {

    /** Adds extra entries to a params map. */
    public interface ParamsFiller {
        void fill(ConcurrentHashMap params);
    }

    private static final ExtraParamsProvider INSTANCE = new ExtraParamsProvider();

    public ParamsFiller paramsFiller;

    private ExtraParamsProvider() {
    }

    public static ExtraParamsProvider getInstance() {
        return INSTANCE;
    }
}
