package com.valsaro.minebex.analyse.superclass;

/**
 * Gives the exposure data of a row item.
 */
public interface ExposureDataProvider {
    Object provide(Object item);
}
