package com.valsaro.minebex.model;

/**
 * Welfare entry settings, from the remote config.
 */
public class WelfareConfig extends MineBexBaseModel {
}
