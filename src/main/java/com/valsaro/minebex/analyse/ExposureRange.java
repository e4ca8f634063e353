package com.valsaro.minebex.analyse;

/**
 * The first and last row of the last reported range.
 */
public class ExposureRange {
    public int firstPosition;
    public int lastPosition;
}
