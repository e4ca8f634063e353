package com.valsaro.minebex.analyse;

/**
 * Running row count shared by the listeners of one list and group.
 */
public class LocationCounter {
    public int count;

    public LocationCounter(int count) {
        this.count = count;
    }
}
