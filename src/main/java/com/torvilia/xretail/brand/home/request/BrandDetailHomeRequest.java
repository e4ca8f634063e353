/*
 * Builds a GET request for the brand page API and parses its response as BrandWrappedBean. Query
 * parameters accumulate in the inherited mUrlParams map. Callers set paging and sort, then pass a
 * filter whose fields are renamed onto server keys. A later put replaces an earlier one with the
 * same key, so putFilterParams called after setSort overrides "sort" whenever the filter has a
 * label.
 */
package com.torvilia.xretail.brand.home.request;

import android.text.TextUtils;

import com.torvilia.xretail.brand.home.manager.BrandDetailHomeManager;
import com.torvilia.xretail.brand.home.request.model.BrandWrappedBean;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

import java.util.Set;

public class BrandDetailHomeRequest extends BaseApiRequest<BrandWrappedBean> {
    public BrandDetailHomeRequest() {
        setApiMethod("xretail.event.page.show");
        setRequestType(NetRequest.RequestType.GET);
    }


    public final void setPage(int page) {
        mUrlParams.put("page", page);
    }

    public final void setSort(String sort) {
        mUrlParams.put("sort", sort);
    }

    public final void setPageSize(int pageSize) {
        mUrlParams.put("pageSize", pageSize);
    }

    /**
     * Copies each string field only when isValidParam accepts it, and puts title under two keys.
     * sortStatus is always sent, even when count is zero. The filter itself must not be null,
     * because its fields are read directly.
     */
    public final void putFilterParams(BrandDetailHomeManager.HomeFilter filter) {
        if (isValidParam(filter.title)) {
            mUrlParams.put("eventId", filter.title);
            mUrlParams.put("event_Id", filter.title);
        }
        if (isValidParam(filter.subtitle)) {
            mUrlParams.put("topIid", filter.subtitle);
        }
        if (isValidParam(filter.icon)) {
            mUrlParams.put("sortType", filter.icon);
        }
        if (isValidParam(filter.url)) {
            mUrlParams.put("tagType", filter.url);
        }
        if (isValidParam(filter.code)) {
            mUrlParams.put("tabType", filter.code);
        }
        if (isValidParam(filter.label)) {
            mUrlParams.put("sort", filter.label);
        }
        if (isValidParam(filter.desc)) {
            mUrlParams.put("timeSlotId", filter.desc);
        }
        if (null != filter.options) {
            Set<String> keys = filter.options.keySet();
            for (String key : keys) {
                Set<String> values = filter.options.get(key);
                // Each options entry becomes one query key with its values joined by commas. For
                // example, {"red","blue"} becomes "red,blue". A set holding only "" joins to ""
                // and is skipped.
                if (null != values && !values.isEmpty()) {
                    if (!TextUtils.isEmpty(joinValues(values))) {
                        mUrlParams.put(key, joinValues(values));
                    }
                }
            }
        }
        mUrlParams.put("sortStatus", filter.count);
    }

    private static boolean isValidParam(String param) {
        // Rejects null, empty and the literal text "null".
        return !TextUtils.isEmpty(param) && !TextUtils.equals("null", param);
    }

    private static String joinValues(Set<String> values) {
        StringBuilder res = new StringBuilder();
        for (String value : values) {
            res.append(value).append(",");
        }
        // Cuts at the last comma to drop the trailing one, so "a,b," becomes "a,b". An empty set
        // would give -1 and make substring throw, which is why the caller checks isEmpty first.
        return res.toString().substring(0, res.lastIndexOf(","));
    }

    @Override
    public String getRouter() {
        return "xr/brand/home";
    }
}
