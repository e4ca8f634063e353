/*
 * Holds one page of search results: item and brand lists, paging numbers, filters, sort settings,
 * a floating button and page-tracking data. getPageTrackData picks the tracking text from two
 * alternative JSON keys and falls back to a fixed value.
 */
package com.torvilia.xretail.search.home.request.model;

import android.text.TextUtils;

import com.torvilia.xretail.biz.model.BizFilterModel;
import com.torvilia.xretail.biz.model.ItemListBean;
import com.google.gson.annotations.SerializedName;
import com.valsaro.minebex.model.MineBexBaseModel;

import java.util.List;

public class SearchResultModel extends MineBexBaseModel {
    @SerializedName("brandList")
    public List<BrandModle> brandList;
    @SerializedName("hasMore")
    public boolean hasMore;
    @SerializedName("searchList")
    public List<ItemListBean> searchList;
    /**
     * totalNumber, page and pageSize stay 0, and hasMore stays false, when the response leaves
     * them out.
     */
    @SerializedName("totalNumber")
    public int totalNumber;
    @SerializedName("page")
    public int page;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("filter")
    public List<BizFilterModel> filterList;
    @SerializedName("sort")
    public SortModel sortModel;
    @SerializedName("specialSort")
    public SpecialSortModel specialSort;
    @SerializedName("pageTrackData")
    public String pageTrackData;
    @SerializedName("page_track_data")
    public String page_track_data;
    @SerializedName("floatButton")
    public FloatButtonModel floatButtonModel;

    /**
     * Prefers page_track_data, then pageTrackData, then the literal "default", so the result is
     * never null or empty; e.g. page_track_data "" with pageTrackData "p1" returns "p1".
     */
    public String getPageTrackData() {
        if (!TextUtils.isEmpty(this.page_track_data)) {
            return this.page_track_data;
        }
        return !TextUtils.isEmpty(this.pageTrackData) ? this.pageTrackData : "default";
    }
}
