/*
 * Pairs a list of ads with a HomeToast; newInstance only calls the constructor, which stores both
 * references as given, without copying or null checks.
 */
package com.torvilia.xretail.sdk.model;

import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

/**
 * The type Loop model.
 */
public class LoopModel extends MineBexBaseModel {

    public List<Ads> mList;

    public HomeToast mHomeToast;

    public LoopModel(List<Ads> list,HomeToast toast){
        this.mList = list;
        this.mHomeToast = toast;
    }

    public static LoopModel newInstance(List<Ads> list,HomeToast toast){
        return new LoopModel(list,toast);
    }
}
