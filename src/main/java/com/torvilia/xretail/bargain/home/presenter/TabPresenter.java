/*
 * Loads the tab list from the "xretail.limit.category.list" API and passes the outcome to a
 * TabView. loadTabs builds a RequestTerminator whose callbacks call showTabs, showMessage or
 * showError on the view, then hands that request to the view to queue. The view is fixed at
 * construction, and every result goes back through it.
 */
package com.torvilia.xretail.bargain.home.presenter;

import com.torvilia.xretail.bargain.home.model.TabResult;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;

public final class TabPresenter {

    private RequestTerminator requestTerminator;

    TabView view;

    public TabPresenter(TabView view) {
        this.view = view;
    }

    public final void loadTabs() {
        // An earlier request that is still open is finished before the field is replaced by the
        // new one.
        if (requestTerminator != null && !requestTerminator.isFinish()) {
            requestTerminator.finish();
        }
        requestTerminator = new RequestTerminator<CommonDataModel<TabResult>>() {

            @Override
            public final void onRequestSuccess(CommonDataModel<TabResult> result) {
                CommonDataModel<TabResult> commonModel = result;
                // Tabs are shown only for a successful response with a non-empty tab list; a
                // success flag with no tabs falls through to the message branch.
                if (null != commonModel && commonModel.isSuccess && (null != commonModel.data)
                        && (null != commonModel.data.tabs) && !commonModel.data.tabs.isEmpty()) {
                    view.showTabs(commonModel.data);
                } else {
                    // The message defaults to empty when the result or its message is null, so
                    // showMessage never receives null.
                    String message = "";
                    if (null != commonModel && null != commonModel.message) {
                        message = commonModel.message;
                    }
                    view.showMessage(message);
                }
            }

            @Override
            public final void onRequestError(Exception e) {
                view.showError(e);
            }
        };
        requestTerminator.setRequestType(NetRequest.RequestType.GET);
        requestTerminator.setApiMethod("xretail.limit.category.list");
        // The type and API method must be set before the request is handed to the view, which
        // queues it.
        view.addRequest(requestTerminator);
    }

    public interface TabView {

        void addRequest(BaseApiRequest request);

        void showTabs(TabResult data);

        void showMessage(String message);

        void showError(Exception e);
    }
}
