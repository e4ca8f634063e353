/*
 * Gson model of a scene's autumn template: its name and a data object.
 */
package com.torvilia.xretail.sdk.hbscene.model;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class SceneAutumnModel extends MineBexBaseModel {
    @SerializedName("template_name")
    public String mTempName;

    @SerializedName("data")
    public JsonObject mJsonObject;

    /**
     * Valid only with a non-empty template name and a data object holding at least one member;
     * e.g. data {} makes it invalid.
     */
    public boolean isValidity() {
        if (TextUtils.isEmpty(mTempName) || null == mJsonObject || mJsonObject.size() == 0) {
            return false;
        }
        return true;
    }
}
