/*
 * Gson target for the update check's reply; each field is filled from the snake_case key named in
 * its annotation, and keys absent from the JSON leave null or 0.
 */
package com.valsaro.android.update.model;

import com.google.gson.annotations.SerializedName;

/**
 * The update server's answer about the newest version.
 */
public class UpdateResponse {
    @SerializedName("version")
    public String version;
    /**
     * Compared against the installed version code; only a larger value counts as a newer release.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("update_log")
    public String updateLog;
    @SerializedName("update_title")
    public String updateTitle;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("file")
    public String file;
    @SerializedName("bg_img")
    public String bgImg;
    @SerializedName("cancel_desc")
    public String cancelDesc;
    @SerializedName("confirm_desc")
    public String confirmDesc;

    /** Wrapper the answer comes in: {"update_info": {...}}. */
    public static final class Wrapper {
        @SerializedName("update_info")
        public UpdateResponse updateInfo;
    }
}
