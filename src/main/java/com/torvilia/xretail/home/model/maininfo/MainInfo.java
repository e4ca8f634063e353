/*
 * Holds one page of the main feed response: paging state, the VIP entry, marketing blocks, shop
 * windows, the brand list, the sort bar, sub-categories and an ad slot reference. getPageTrackData
 * picks the page tracking id from either of two JSON spellings, and shopWindowIsLegal decides
 * whether the shop window block may be shown.
 */
package com.torvilia.xretail.home.model.maininfo;

import android.text.TextUtils;

import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;
import com.torvilia.xretail.sdk.model.ShopWindow;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class MainInfo extends MineBexBaseModel {

    /**
     * 店铺橱窗数量的下限与上限
     */
    public static final int SHOT_WINDOW_SIZE_LOWER_LIMIT = 2;
    public static final int SHOT_WINDOW_SIZE_UPPER_LIMIT = 5;

    @SerializedName("todayTotalCount")
    public int mTotalCount;

    public int page;   //页码
    public boolean hasMore; //是否有下一页
    public VipModle joinVip;

    /**
     * The wildcard type lets elements be read as BaseMarketing, but nothing except null can be
     * added to this list.
     */
    public List<? extends BaseMarketing> marketings;

    public List<ShopWindow> shopWindow;

    public List<BrandListBean> brandListV2;

    @SerializedName("sortModel")
    public BrandSortModel sortModel;

    @SerializedName("subCategories")
    public List<SubCategory> subCategories;

    @SerializedName("adId")
    public int adId;

    @SerializedName("adKey")
    public String adKey;

    public String page_track_data;// 埋点PageId
    public String pageTrackData;

    public String getPageTrackData() {
        if (!TextUtils.isEmpty(page_track_data)) {
            return page_track_data;
        } else if (!TextUtils.isEmpty(pageTrackData)) {
            return pageTrackData;
        }
        // Falls back to the literal "default" when both spellings are null or empty, so the result
        // is never null or empty.
        return "default";
    }


    /**
     * 仅第一页且店铺橱窗至少两个时展示
     */
    public boolean shopWindowIsLegal() {
        // Example: page 1 with two windows returns true, while page 1 with one window or page 2
        // with three windows returns false.
        return page == 1 && StringUtils.isNotEmpty(shopWindow)
                && shopWindow.size() >= SHOT_WINDOW_SIZE_LOWER_LIMIT;
    }

}
