/*
 * Envelope whose type string names which one of its three payload fields holds the item.
 */
package com.torvilia.xretail.bargain.timelimit.model;

import com.torvilia.xretail.bargain.timelimit.base.BaseMultiTypeModel;
import com.google.gson.annotations.SerializedName;

public class TimeLimitWrapperModel extends BaseMultiTypeModel {
    @SerializedName("typeTopItem")
    public TimeLimitTopModel mTypeTopItem;

    @SerializedName("typeNormalItem")
    public TimeLimitNormalModel mTypeNormalItem;

    @SerializedName("typePreItem")
    public TimeLimitPreModel mTypePreItem;

    public TimeLimitCommonModel getModel(){
        if (mType == null) {
            return null;
        }
        // The case labels match the JSON names of the payload fields. Any other type gives null,
        // and so does a matching type whose payload is absent.
        switch (mType) {
            case "typeNormalItem":{
                return mTypeNormalItem;
            }
            case "typePreItem":{
                return mTypePreItem;
            }
            case "typeTopItem":{
                return mTypeTopItem;
            }
            default:
                return null;
        }
    }

}
