/*
 * Base for the main feed's row models. viewType picks the row layout, and the track-data fields
 * supply ids to the analytics hooks inherited from MineBexBaseModel. The subclasses shown set
 * viewType in their constructors.
 */
package com.torvilia.xretail.home.model.maininfo;

import android.text.TextUtils;

import com.valsaro.minebex.model.MineBexBaseModel;

public class BaseMainModle extends MineBexBaseModel {
    public String target;
    /**
     * Defaults to 0, which is VIEW_TYPE_NORMAL, unless a subclass constructor sets another value.
     */
    public int viewType;
    public String pageTrackData;

    public String itemTrackData; // 埋点数据
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_BRAND_ENTRANCE = 1;
    public static final int VIEW_TYPE_VIP = 2;
    /**
     * The values are not in declaration order: SHOW_WINDOWS is 4 and MARKETING is 3, so compare
     * against the constants, never by position.
     */
    public static final int VIEW_TYPE_SHOW_WINDOWS = 4;
    public static final int VIEW_TYPE_MARKETING = 3;
    public static final int VIEW_TYPE_SORT = 5;
    public static final int VIEW_TYPE_PRE_CATEGORY = 6;

    /**
     * 是否显示渐变背景
     */
    public boolean showFade;

    public String item_track_data; //埋点数据

    /**
     * 返回对象推荐理由自发类型唯一id
     * @return 返回对象唯一id
     */
    @Override
    public String analyseRecomId(){
        // The page-level track data doubles as the recommendation id, and BrandListBean.getData
        // writes the page value into it.
        return pageTrackData;
    }

    /**
     * 子类可替换实现的获取唯一策略，优先取 item_track_data，其次取 itemTrackData
     */
    @Override
    public String analyseIdTrackData(){
        if(!TextUtils.isEmpty(item_track_data)){
            return item_track_data;
        }
        if(!TextUtils.isEmpty(itemTrackData)){
            return itemTrackData;
        }
        // Returns an empty string, never null, when both spellings are null or empty.
        return "";
    }
}
