/*
 * Builds the GET request for the xretail.home.page.show API method, answered with a
 * CommonDataModel of MainInfo. The constructor fixes a page size of 20, and each chained setter
 * adds one optional URL parameter and returns this, so calls can be strung together before the
 * request is sent.
 */
package com.torvilia.xretail.home.requests;

import android.text.TextUtils;

import com.torvilia.xretail.home.model.maininfo.MainInfo;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public class GetCategoryRequest extends BaseApiRequest<CommonDataModel<MainInfo>> {

    public GetCategoryRequest() {
        setApiMethod("xretail.home.page.show");
        setRequestType(NetRequest.RequestType.GET);
        mUrlParams.put("pageSize", 20);
    }

    /**
     * Null or empty ids are skipped; nothing is removed, so a categoryId put by an earlier call
     * stays in the parameters.
     */
    public final GetCategoryRequest setCategoryId(String categoryId) {
        if (!TextUtils.isEmpty(categoryId)) {
            mUrlParams.put("categoryId", categoryId);
        }
        return this;
    }

    public final GetCategoryRequest setSortField(String sortField) {
        if (!TextUtils.isEmpty(sortField)) {
            mUrlParams.put("sortField", sortField);
        }
        return this;
    }

    public final GetCategoryRequest setSortOrder(String sortOrder) {
        if (!TextUtils.isEmpty(sortOrder)) {
            mUrlParams.put("sortOrder", sortOrder);
        }
        return this;
    }

    public final GetCategoryRequest setSubCategoryId(String subCategoryId) {
        if (!TextUtils.isEmpty(subCategoryId)) {
            mUrlParams.put("subCategoryId", subCategoryId);
        }
        return this;
    }

    /**
     * Only pages from 1 up are added, so 0 or a negative number leaves the request without a page
     * parameter.
     */
    public final GetCategoryRequest setPage(int page) {
        if (page > 0) {
            mUrlParams.put("page", page);
        }
        return this;
    }

    @Override
    public String getRouter() {
        return "xr/home";
    }
}
