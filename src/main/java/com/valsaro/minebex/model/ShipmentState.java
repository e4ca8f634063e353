package com.valsaro.minebex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One step of a shipment trace.
 */
public class ShipmentState extends MineBexBaseModel {
    @Expose
    @SerializedName("status")
    public int mStatus;
    @Expose
    @SerializedName("desc")
    public String mDesc;
    @Expose
    @SerializedName("time")
    public long mTime;


    /** The day of the step, e.g. 2024-05-01 (time is in seconds). */
    public String getDisplayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(mTime * 1000L));
    }

    /** The time of day of the step, e.g. 13:05. */
    public String getDisplayDTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(mTime * 1000L));
    }
}
