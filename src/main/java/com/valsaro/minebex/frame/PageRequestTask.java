package com.valsaro.minebex.frame;

import com.valsaro.minebex.frame.model.PageRequest;

/**
 * A page request of a list or scroll strategy, marked with how its loading shows: 2 while the
 * next page loads (the list footer), 3 while the first page loads into an empty screen.
 */
public abstract class PageRequestTask<M> extends PageRequest<M> {
    public static final int LOADING_MORE = 2;
    public static final int LOADING_FULL = 3;

    private int loadingType;

    public void setLoadingType(int loadingType) {
        this.loadingType = loadingType;
    }

    public int getLoadingType() {
        return loadingType;
    }
}
