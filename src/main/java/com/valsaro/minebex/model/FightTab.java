package com.valsaro.minebex.model;

/**
 * A tab of the group-buy pages, from the remote config.
 */
public class FightTab extends MineBexBaseModel {
}
