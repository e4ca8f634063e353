package com.valsaro.minebex.model;

/**
 * Switch of the fling ads of the home list, from the remote config.
 */
public class MartshowIndexFlingAdsSwitch extends MineBexBaseModel {
}
