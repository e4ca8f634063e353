/*
 * Backs the mine page's presenter. loadPage fetches the page data, refresh fetches a popup
 * template, and loadPopup dispatches an ads request. loadPage and refresh each keep their
 * in-flight request in a field and finish an unfinished one before starting the next, so a second
 * call replaces the first. Replies go to the public view field, and the listeners read that field
 * without a null check, so it has to be assigned before any reply arrives.
 */
package com.torvilia.xretail.member.home.presenter;

import com.torvilia.xretail.member.home.contract.MineContract;
import com.torvilia.xretail.member.home.model.MineDialogModel;
import com.torvilia.xretail.member.home.model.MinePageResult;
import com.torvilia.xretail.member.home.model.MinePopupResult;
import com.torvilia.xretail.member.home.requests.GetMineRequest;
import com.torvilia.xretail.sdk.ads.AdsDispatcher;
import com.torvilia.xretail.sdk.ads.XRAdsRequest;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.net.RequestListener;
import com.valsaro.minebex.netlibrary.NetRequest;

public final class MinePresenterImpl implements MineContract.MinePresenter {

    /**
     * Holds the latest page request so the next loadPage call can check and finish it.
     */
    private GetMineRequest mineRequest;
    private RequestTerminator popupRequest;

    @Override
    public final void loadPage() {
        final MinePresenterImpl presenter = this;
        // An earlier request still in flight is finished before it is replaced; a finished or
        // absent one is left alone.
        if (mineRequest != null && !mineRequest.isFinish()) {
            mineRequest.finish();
        }
        mineRequest = new GetMineRequest();
        mineRequest.setRequestListener(new RequestListener() {
            @Override
            public final void onSuccess(Object obj) {
                CommonDataModel<MinePageResult> mineModel = (CommonDataModel<MinePageResult>) obj;
                // If a reply arrives but reports failure, loading is only hidden and showPage is
                // not called.
                if (!mineModel.isSuccess) {
                    MineContract.MineView mineView = presenter.view;
                    new RuntimeException(mineModel.message);
                    mineView.hideLoading();
                    return;
                }
                presenter.view.showPage(mineModel.data);
                presenter.view.showLoading();
            }

            @Override
            public final void onComplete() {
            }

            @Override
            public final void onError(Exception exc) {
                // On a network error the trace is printed and loading is hidden; nothing is shown.
                exc.printStackTrace();
                presenter.view.hideLoading();
            }
        });
        RequestDispatcher.dispatch(mineRequest);
    }

    @Override
    public final void refresh() {
        final MinePresenterImpl presenter = this;
        if (popupRequest != null && !popupRequest.isFinish()) {
            popupRequest.finish();
        }
        // The terminator is typed to MinePopupResult. Only a successful reply reaches the view;
        // errors and completion are ignored.
        popupRequest = new RequestTerminator<MinePopupResult>() {
            @Override
            public final void onRequestSuccess(MinePopupResult mineBexBaseModel) {
                MinePopupResult popupResult = mineBexBaseModel;
                presenter.view.showPopup(popupResult);
            }

            @Override
            public String getRouter() {
                return super.getRouter();
            }

            @Override
            public final void onRequestError(Exception exc) {
            }

            @Override
            public final void onRequestComplete() {
            }
        };
        RequestTerminator requestTerminator = popupRequest;
        // The request is a POST to the template method, with mockType 2 as a URL parameter and the
        // template name as an entity parameter.
        requestTerminator.setRequestType(NetRequest.RequestType.POST);
        requestTerminator.setApiMethod("xretail.member.template.get");
        requestTerminator.withUrlParam("mockType", 2).withEntityParam("templateName", "xr_vip_teacher_guide");
        RequestDispatcher.dispatch(popupRequest);
    }

    @Override
    public final void loadPopup() {
        // The ads request asks for ad id 49, and the dispatcher is given MineDialogModel as the
        // class to parse into. This method never touches the view.
        XRAdsRequest popupRequest = new XRAdsRequest();
        popupRequest.addAdId(49);
        new AdsDispatcher().dispatch(popupRequest, MineDialogModel.class);
    }

    public MineContract.MineView view;
}
