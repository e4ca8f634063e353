/*
 * Holds an int position and a RateData, both set by the constructor and kept in public fields that
 * callers may change.
 */
package com.torvilia.xretail.brand.rate.position;

import com.torvilia.xretail.brand.rate.model.RateData;

/**
 * desc   : 晒图卡片位置记录类
 */
public final class RatePosition {

    public int position;
    public RateData data;

    public RatePosition(int position, RateData data) {
        this.position = position;
        this.data = data;
    }
}
