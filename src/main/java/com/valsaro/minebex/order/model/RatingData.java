package com.valsaro.minebex.order.model;

import com.valsaro.minebex.model.CommonData;

import java.io.Serializable;

/**
 * Answer of a submitted rating; handed on to the page that thanks for it.
 */
public class RatingData extends CommonData implements Serializable {
}
