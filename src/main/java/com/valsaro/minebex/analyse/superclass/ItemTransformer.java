package com.valsaro.minebex.analyse.superclass;

/**
 * Gives the tracking data of a row item.
 */
public interface ItemTransformer {
    Object transform(Object item);
}
