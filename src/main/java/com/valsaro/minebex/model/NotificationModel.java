/*
 * Push message model that Gson fills from the vendor's JSON, one @SerializedName key per field;
 * being Serializable it can be stored in an Intent extra. mPushType has no @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation neither reads nor writes it.
 */
package com.valsaro.minebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push message as the push vendors deliver it (JSON).
 */
public class NotificationModel extends MineBexBaseModel implements Serializable {
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("desc")
    public String desc;
    @Expose
    @SerializedName("target")
    public String target;
    @Expose
    @SerializedName("img")
    public String mImg;
    @Expose
    @SerializedName("source")
    public String source;
    @Expose
    @SerializedName("push_id")
    public String mPushId;
    /** The push channel's name (PushCallback's pushType). */
    public String mPushType;
    @Expose
    @SerializedName("type")
    public int type;
    @Expose
    @SerializedName("silent")
    public int silent;
}
