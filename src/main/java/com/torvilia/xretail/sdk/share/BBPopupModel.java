/*
 * Gson model of a popup template that accepts both snake_case and camelCase JSON keys into paired
 * fields. The getters merge each pair, so callers get one value whichever spelling the server
 * sent.
 */
package com.torvilia.xretail.sdk.share;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

/**
 * 对应业务的popupInfo
 *
 */

public class BBPopupModel extends MineBexBaseModel {
    @SerializedName("template_name")
    public String templateName;

    @SerializedName("templateName")
    public String templateName2;

    @SerializedName("template_data")
    public JsonElement templateData;

    @SerializedName("templateData")
    public JsonElement templateData2;

    @SerializedName("dismiss_when_back_clicked")
    public int dismissWhenBackClicked;

    @SerializedName("dismissWhenBackClicked")
    public int dismissWhenBackClicked2;

    @SerializedName("animate")
    public String animate;


    /**
     * A null or empty snake_case name falls back to the camelCase one, which may itself be null.
     */
    public String getTemplateName() {
        if (TextUtils.isEmpty(templateName)) {
            return templateName2;
        }
        return templateName;
    }

    /**
     * The snake_case data is used whenever it is non-null; otherwise the camelCase data is
     * returned, possibly null.
     */
    public JsonElement getTemplateData() {
        if (templateData != null) {
            return templateData;
        }
        return templateData2;
    }

    /**
     * Both spellings are summed rather than picked, so 1 and 0 give 1, while 1 and 1 give 2.
     */
    public int getDismissWhenBackClicked() {
        return dismissWhenBackClicked + dismissWhenBackClicked2;
    }
}
