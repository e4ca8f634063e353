package com.valsaro.minebex.analyse.superclass;

/**
 * Gives the page track data of a row item.
 */
public interface TrackDataConverter {
    Object convert(Object item);
}
