/*
 * Contract the brand presenter calls back into: show brands, show a message, show an exception,
 * and queue its network request.
 */
package com.torvilia.xretail.bargain.pickbrand.presenter;

import com.torvilia.xretail.sdk.model.BrandCateModel;
import com.valsaro.minebex.net.BaseApiRequest;

import java.util.List;

public interface PickBrandView {
    void showBrands(List<BrandCateModel> brands);

    void showMessage(String message);

    void showError(Exception e);

    void addRequest(BaseApiRequest request);
}
