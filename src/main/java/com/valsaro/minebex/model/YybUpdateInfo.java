package com.valsaro.minebex.model;

/**
 * App-store update settings, from the remote config.
 */
public class YybUpdateInfo extends MineBexBaseModel {
}
