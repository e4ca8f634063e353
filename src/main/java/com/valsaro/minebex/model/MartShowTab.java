package com.valsaro.minebex.model;

/**
 * A tab of a channel page, from the remote config.
 */
public class MartShowTab extends MineBexBaseModel {
}
