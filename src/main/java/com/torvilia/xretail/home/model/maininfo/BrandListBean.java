/*
 * Wraps one entry of the brand list, whose JSON holds either a plain brand or a brand ad under
 * separate keys, chosen by the type string. getModle returns the object that matches type. getData
 * flattens a list of wrappers into row models stamped with the page track data, and the analytics
 * overrides forward to the chosen model.
 */
package com.torvilia.xretail.home.model.maininfo;

import android.text.TextUtils;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 品牌Bean 兼容广告位样式
 */

public class BrandListBean extends MineBexBaseModel {

    /**
     * 对应BrandModle界面
     */
    @SerializedName(TYPE_NORMAL)
    BrandModle mBrandModle;
    /**
     * 对应BrandAdsModle界面
     */
    @SerializedName(TYPE_BRAND_ENTRANCE)
    BrandAdsModle mAdsModle;

    public static final String TYPE_NORMAL = "typeNormal";
    public static final String TYPE_BRAND_ENTRANCE = "typeBrandEntrance";
    public String type;

    public BaseMainModle getModle(){
        // Returns null unless type passes the StringUtils.isNotEmpty check and matches one of the
        // two constants; the matching field can also be null when its JSON key was absent.
        if(!StringUtils.isNotEmpty(type)) return null;
        switch (type){
            case TYPE_NORMAL:
                return mBrandModle;
            case TYPE_BRAND_ENTRANCE:
                return mAdsModle;
        }
        return null;
    }

    public static List<BaseMainModle> getData(List<BrandListBean> brandListBeans, String pageTrackData){
        if(!StringUtils.isNotEmpty(brandListBeans)){
            // This is the immutable shared empty list, so callers must not add to the result in
            // this case.
            return Collections.emptyList();
        }
        // Sized to the input, but entries whose getModle is null are skipped, so the result can be
        // shorter. For example, wrappers typed typeNormal, typeBrandEntrance and an unknown value
        // give two rows.
        List<BaseMainModle> baseMainModleList = new ArrayList<>(brandListBeans.size());
        for(BrandListBean brandListBean : brandListBeans){
            if(brandListBean.getModle() != null){
                // Writes into the model object the wrapper holds, so the same value later comes
                // back from that model's analyseRecomId.
                brandListBean.getModle().pageTrackData = pageTrackData;
                baseMainModleList.add(brandListBean.getModle());
            }
        }
        return baseMainModleList;
    }

    @Override
    public String analyseId() {
        BaseMainModle baseMainModle = getModle();
        if(baseMainModle != null){
            return baseMainModle.analyseId();
        }
        // When no model resolves, the id falls back to "0".
        return "0";
    }

    @Override
    public String analyseIdTrackData() {
        BaseMainModle baseMainModle = getModle();
        if(baseMainModle != null){
            // Uses the same priority as BaseMainModle.analyseIdTrackData but reads the fields
            // directly, so a subclass override such as BrandAdsModle's fixed "0" is not used here.
            if(!TextUtils.isEmpty(baseMainModle.item_track_data)){
                return baseMainModle.item_track_data;
            }else if(!TextUtils.isEmpty(baseMainModle.itemTrackData)){
                return baseMainModle.itemTrackData;
            }
        }
        return "";
    }
}
