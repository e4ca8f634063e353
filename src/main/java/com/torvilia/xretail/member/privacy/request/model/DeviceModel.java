/*
 * Gson maps the device list reply: data becomes the list of Device entries, and each Device takes
 * its id, display name and API session id from the snake_case JSON keys.
 */
package com.torvilia.xretail.member.privacy.request.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class DeviceModel extends MineBexBaseModel {

    @SerializedName("data")
    public List<Device> devices;
    @SerializedName("message")
    public boolean mMessage;
    @SerializedName("success")
    public boolean mSuccess;

    public static final class Device {
        @SerializedName("device_id")
        public String deviceId;
        @SerializedName("device_name")
        public String deviceName;
        @SerializedName("api_session_id")
        public String apiSessionId;
    }
}
