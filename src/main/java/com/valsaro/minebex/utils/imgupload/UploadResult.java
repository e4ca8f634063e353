package com.valsaro.minebex.utils.imgupload;

import com.google.gson.annotations.SerializedName;

/** Answer of an upload: {"success": true, "message": "", "url": "https://..."}. */
public class UploadResult {
    @SerializedName("success")
    public boolean success;
    @SerializedName("message")
    public String message;
    /** Address of the stored file. */
    @SerializedName("url")
    public String url;
}
