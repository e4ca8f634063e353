package com.valsaro.minebex.model;

/**
 * A product-detail redirect rule from the remote config.
 */
public class DetailDrain extends MineBexBaseModel {
}
