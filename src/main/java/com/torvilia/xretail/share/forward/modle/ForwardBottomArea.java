/*
 * JSON model for a bottom area: a store status icon, store info text, a title, a target string and
 * a list of items that each carry an on flag and a title.
 */
package com.torvilia.xretail.share.forward.modle;

import com.torvilia.xretail.sdk.model.BaseIcon;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 *  底部选择部分
 */
public class ForwardBottomArea extends MineBexBaseModel {

    public static class ForwardBottomAreaItem extends MineBexBaseModel{
        public boolean isOn; //true:开启状态
        public String title;
    }

    @SerializedName("storeStatus")
    public BaseIcon storeStatus;
    @SerializedName("storeInfo")
    public String storeInfo;
    public String title;
    public String target;
    public List<ForwardBottomAreaItem> items;
}
