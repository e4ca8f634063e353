package com.valsaro.minebex.model;

/**
 * A server-driven API entry from the remote config.
 */
public class DynamicDsapi extends MineBexBaseModel {
}
