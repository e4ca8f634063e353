/*
 * Gson model holding the UpdateInfo found under the JSON key update_info.
 */
package com.valsaro.minebex.update;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateInfoWrapper {
    @Expose
    @SerializedName("update_info")
    public UpdateInfo updateInfo;
}
