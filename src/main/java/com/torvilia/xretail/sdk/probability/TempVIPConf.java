/*
 * Gson-mapped popup settings: an integer show status, a popup id, and a template name whose
 * template data is kept as raw, unparsed JSON.
 */
package com.torvilia.xretail.sdk.probability;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class TempVIPConf extends MineBexBaseModel {
    @SerializedName("showStatus")
    public int showStatus;

    @SerializedName("popupId")
    public String popupId;

    @SerializedName("templateName")
    public String templateName;

    @SerializedName("templateData")
    public JsonElement templateData;
}
