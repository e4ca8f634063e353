/*
 * Callbacks through which PickResultPresenter drives the screen. A first-page result, message or
 * error goes to the three full-screen methods, and load-more items, messages and errors go to the
 * three load-more methods. showRequest receives each built request.
 */
package com.torvilia.xretail.bargain.pickresult.presenter;

import com.torvilia.xretail.bargain.pickresult.model.PickResult;
import com.torvilia.xretail.biz.model.Row2ItemModel;
import com.valsaro.minebex.net.BaseApiRequest;

import java.util.List;

public interface PickResultView {
    void showResult(PickResult result);

    void showRequest(BaseApiRequest request);

    void showError(Exception e);

    void showMessage(String msg);

    void showMoreItems(List<Row2ItemModel> list);

    void showLoadMoreError(Exception e);

    void showLoadMoreMessage(String msg);
}
