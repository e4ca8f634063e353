/*
 * Drives the invite step of login for an InviteContract.View2: it loads inviter info (sending
 * shopId as the tel URL parameter), verifies an invite code, and binds the user to an inviter,
 * each through RequestExecutor. The three public methods follow one pattern. Each finishes the
 * still-unfinished request of the same kind, builds an anonymous RequestTerminator whose callbacks
 * route the parsed reply to the view, stores it in that kind's field and executes it. A reply
 * flagged successful moves the view on (show data, confirm dialog, go home); any other reply has
 * its server message toasted.
 */
package com.torvilia.xretail.member.login.invite;

import com.torvilia.xretail.member.login.model.QuickAccessModel;
import com.torvilia.xretail.sdk.model.CommonDataModel;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.netlibrary.RequestExecutor;

public final class InvitePresenter implements InviteContract.Presenter {

    /**
     * One handle per operation, so a new call of one kind can finish the earlier one of that kind;
     * each stays null until its method first runs.
     */
    private RequestTerminator addInvitationRequest;
    private RequestTerminator inviteCodeRequest;
    private RequestTerminator verifyInviteRequest;
    /**
     * Set in the constructor; every callback reports through it.
     */
    InviteContract.View2 view;

    /**
     * Wires both directions: it keeps the view and registers this presenter with it, so the view
     * must be ready for setPresenter when this is built.
     */
    public InvitePresenter(InviteContract.View2 view2) {
        view = view2;
        view2.setPresenter(this);
    }

    @Override
    public final void bindInviter(String inviteCode) {
        // A previous bind request that has not finished is finished before a new one starts; null
        // or finished handles are skipped.
        if (addInvitationRequest != null && !addInvitationRequest.isFinished) {
            addInvitationRequest.finish();
        }
        // 添加推荐关系
        RequestTerminator<QuickAccessModel> request = new RequestTerminator<QuickAccessModel>() {
            @Override
            public void onRequestSuccess(QuickAccessModel mineBexBaseModel) {
                QuickAccessModel model = mineBexBaseModel;
                // The add call replies with QuickAccessModel, so its success field decides; on
                // failure only a toast appears and the screen stays put.
                if (model.success) {
                    view.navigateHome();
                } else {
                    ToastUtil.showToast(model.message);
                }
            }

            @Override
            public void onRequestComplete() {
                view.hideLoading();
            }

            @Override
            public void onRequestError(Exception e) {
                view.showError(e);
            }
        };
        request.setRequestType(NetRequest.RequestType.POST);
        request.setApiMethod("xretail.member.invitation.add");
        request.setRequestType(NetRequest.RequestType.POST);
        // Stored before execute, so a later call can finish it while it is still running.
        addInvitationRequest = request;
        addInvitationRequest.withEntityParam("invitationCode", inviteCode);
        RequestExecutor.execute(addInvitationRequest);
    }

    @Override
    public final void checkInviteCode(String inviteCode) {
        if (verifyInviteRequest != null && !verifyInviteRequest.isFinished) {
            verifyInviteRequest.finish();
        }
        // 校验邀请码
        RequestTerminator<CommonDataModel<InviteData.Beidian>> request = new RequestTerminator<CommonDataModel<InviteData.Beidian>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<InviteData.Beidian> mineBexBaseModel) {
                CommonDataModel<InviteData.Beidian> model = mineBexBaseModel;
                // CommonDataModel reports through isSuccess; a valid code hands the inviter's
                // Beidian data to the view for confirmation.
                if (model.isSuccess) {
                    view.showConfirmDialog(model.data);
                } else {
                    ToastUtil.showToast(model.message);
                }
            }

            @Override
            public void onRequestComplete() {
                view.hideLoading();
            }

            @Override
            public void onRequestError(Exception e) {
                view.showError(e);
            }
        };
        request.setRequestType(NetRequest.RequestType.POST);
        request.setApiMethod("xretail.member.invitecode.verify");
        request.setRequestType(NetRequest.RequestType.POST);
        verifyInviteRequest = request;
        verifyInviteRequest.withEntityParam("inviteCode", inviteCode);
        RequestExecutor.execute(verifyInviteRequest);
    }

    @Override
    public final void loadInviteInfo(String shopId) {
        if (inviteCodeRequest != null && !inviteCodeRequest.isFinished) {
            inviteCodeRequest.finish();
        }
        // 根据推荐人信息加载页面内容
        RequestTerminator<CommonDataModel<InviteData>> request = new RequestTerminator<CommonDataModel<InviteData>>() {
            @Override
            public void onRequestSuccess(CommonDataModel<InviteData> mineBexBaseModel) {
                CommonDataModel<InviteData> inviteDataCommonDataModel =
                        mineBexBaseModel;
                if (inviteDataCommonDataModel.isSuccess) {
                    view.showInviteData(inviteDataCommonDataModel.data);
                } else {
                    ToastUtil.showToast(inviteDataCommonDataModel.message);
                }
            }

            @Override
            public void onRequestComplete() {
                view.hideLoading();
            }

            @Override
            public void onRequestError(Exception e) {
                view.showError(e);
            }
        };
        // A GET: shopId travels as a URL parameter, not as an entity body.
        request.setRequestType(NetRequest.RequestType.GET);
        request.setApiMethod("xretail.offer.inviterCode.get");
        // The object returned by withUrlParam is the one kept and executed, so later cancellation
        // targets it.
        RequestTerminator paramRequest = request.withUrlParam("tel", shopId);
        paramRequest.setRequestType(NetRequest.RequestType.GET);
        inviteCodeRequest = paramRequest;
        RequestExecutor.execute(inviteCodeRequest);
    }
}
