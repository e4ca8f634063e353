/*
 * Callbacks used by the presenter: onRequestStart receives the built request, and the result
 * arrives through onCategoriesLoaded, onMessage or onError.
 */
package com.torvilia.xretail.bargain.pickcate.presenter;

import com.torvilia.xretail.bargain.pickcate.model.MainCate;
import com.valsaro.minebex.net.BaseApiRequest;

import java.util.List;

public interface PickCateView {

    void onRequestStart(BaseApiRequest request);

    void onError(Exception e);

    void onMessage(String msg);

    void onCategoriesLoaded(List<MainCate> cateList);
}
