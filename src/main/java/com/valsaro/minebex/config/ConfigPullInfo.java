package com.valsaro.minebex.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * How one kind of config is pulled (config_pull_types): type "polling" gives the poll interval.
 */
public class ConfigPullInfo extends MineBexBaseModel {
    @Expose
    @SerializedName("type")
    public String type;

    /** Seconds between pulls. */
    @Expose
    @SerializedName("interval")
    public int interval;
}
