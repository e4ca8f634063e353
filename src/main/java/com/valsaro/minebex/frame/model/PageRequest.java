/*
 * Adds page and page_size URL parameters to an API request; each setter returns the request so
 * calls chain.
 */
package com.valsaro.minebex.frame.model;

import com.valsaro.minebex.net.BaseApiRequest;

public abstract class PageRequest<T> extends BaseApiRequest<T> {

    public final PageRequest setPage(int page) {
        mUrlParams.put("page", page);
        return this;
    }

    public final PageRequest setPageSize(int size) {
        mUrlParams.put("page_size", size);
        return this;
    }

}
