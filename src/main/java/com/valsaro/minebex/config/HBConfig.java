package com.valsaro.minebex.config;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * The app config as ConfigManager parses it: the shared {@link MinebexConfig} fields and the
 * switches only this app reads.
 */
public class HBConfig extends MinebexConfig {
    /** 1: target and frame tracking on (the default). */
    @Expose
    @SerializedName("open_target_frame_sts")
    public int openTargetFrameSts = 1;

    /** 1: requests may go through the message channel. */
    @Expose
    @SerializedName("open_msg_channel")
    public int isOpenMsgChannel;

    @Expose
    @SerializedName("address_recognize_on")
    public boolean addressRecognizeOn;

    /** Performance targets handed to the monitor at first foreground. */
    @Expose
    @SerializedName("per_targets")
    public Map<String, String> mPerTargets;

    /** View tag -> tag it is reported under. */
    @Expose
    @SerializedName("xr_view_tag_mapping")
    public JsonObject mXrViewTagMapping;

    /** API methods that may go through the message channel. */
    @Expose
    @SerializedName("msg_channel_method_list")
    public List<String> msgChannelMethodList;

    @Expose
    @SerializedName("open_accessibility_share")
    public boolean openAccessibilityShare = true;
}
