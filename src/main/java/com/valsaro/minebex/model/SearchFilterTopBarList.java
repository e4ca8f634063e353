package com.valsaro.minebex.model;

/**
 * The search filter bar, from the remote config.
 */
public class SearchFilterTopBarList extends MineBexBaseModel {
}
