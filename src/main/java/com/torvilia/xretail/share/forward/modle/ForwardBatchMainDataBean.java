/*
 * Gson-mapped container that groups four parsed sections (forward settings, products, settings and
 * the bottom area), with forwardbottomArea read from the JSON key bottomArea.
 */
package com.torvilia.xretail.share.forward.modle;

import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

public class ForwardBatchMainDataBean extends MineBexBaseModel {

    @SerializedName("forwardSetting")
    public ForwardSettingBean forwardSetting;
    @SerializedName("product")
    public ProductBean product;
    @SerializedName("setting")
    public SettingBean setting;
    @SerializedName("bottomArea")
    public ForwardBottomArea forwardbottomArea;

}
