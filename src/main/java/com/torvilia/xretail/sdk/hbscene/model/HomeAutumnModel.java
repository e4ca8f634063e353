/*
 * Gson model of an autumn template name and data; the keys keep the spelling autumn_templete_*, so
 * they must match the JSON as written.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class HomeAutumnModel extends MineBexBaseModel {
    @SerializedName("autumn_templete_name")
    public String mAutumnTemplateName;

    @SerializedName("autumn_templete_data")
    public JsonObject mAutumnTemplateData;
}
