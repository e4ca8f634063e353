package com.valsaro.minebex.model;

/**
 * A tab of the overseas flash sale, from the remote config.
 */
public class OverseaHotTab extends MineBexBaseModel {
}
