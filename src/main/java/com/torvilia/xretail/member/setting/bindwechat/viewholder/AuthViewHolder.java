/*
 * Shared base for the holders that link a WeChat account: it receives WeChat callbacks over
 * EventBus and turns a successful authorization into two chained server requests. It registers in
 * the constructor and unregisters in release(), so each instance listens until it is released. A
 * WxResponseEvent is handed to shareHelper, which subclasses create when the user taps their bind
 * control; a ShareLoginEvent then carries the authorization result. On success the code is encoded
 * and posted to the open-auth API, the token from that reply is posted to the bind API, and the
 * activity closes once binding succeeds.
 */
package com.torvilia.xretail.member.setting.bindwechat.viewholder;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Toast;

import com.minebex.common.share.channel.WeChatChannel;
import com.minebex.common.share.event.ShareLoginEvent;
import com.torvilia.xretail.member.login.model.AuthCodeData;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.torvilia.xretail.sdk.event.WxResponseEvent;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.model.MineBexBaseModel;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.utils.SecurityUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;

public abstract class AuthViewHolder extends BindStatusViewHolder {

    /**
     * Set lazily by subclasses just before authorize() and stays null until the user starts an
     * authorization.
     */
    WeChatChannel shareHelper;

    /**
     * The bind request in flight, kept so that a newer token can finish an unfinished one.
     */
    RequestTerminator requestTerminator;

    /**
     * The open-auth request in flight; a new authorization code finishes it before a replacement
     * is sent.
     */
    private RequestTerminator authTerminator;

    public AuthViewHolder(BaseActivity activity, ViewGroup container, WXBindStatusModel.BindStatusData data) {
        super(activity, container, data);
        // Registering in the constructor means every instance must later be released, or the bus
        // keeps a reference to it and to its activity.
        EventBus.getDefault().register(this);
    }

    /**
     * Following the greenrobot EventBus naming convention, this runs on the main thread for each
     * posted WxResponseEvent.
     */
    public void onEventMainThread(WxResponseEvent event) {
        if (event != null && event.resp != null) {
            shareHelper.handleResponse(activity, event.resp);
        }
    }

    public void onEventMainThread(ShareLoginEvent loginEvent) {
        // Only events of type 2 that carry a bundle are handled; all others are ignored.
        if (loginEvent.type == 2) {
            if (loginEvent.bundle != null) {
                // The bundle is rebuilt into a WeChat SDK auth response so its error code and
                // authorization code can be read.
                final SendAuth.Resp resp = new SendAuth.Resp(loginEvent.bundle);
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    final String code = resp.code;

                    // An unfinished request from an earlier code is finished before the field is
                    // replaced.
                    if (authTerminator != null && !authTerminator.isFinish()) {
                        authTerminator.finish();
                    }

                    String encodeCode = "";
                    // The code is URL-encoded as UTF-8 and then encrypted; if either step throws,
                    // the stack trace is printed and the request is still sent with encodeCode as
                    // initialised.
                    try {
                        String rawCode = URLEncoder.encode(code, "utf-8");
                        encodeCode = SecurityUtils.encrypt(rawCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    authTerminator = new RequestTerminator<AuthCodeData>() {
                        @Override
                        public void onRequestSuccess(AuthCodeData model) {
                            AuthCodeData data = model;
                            super.onRequestSuccess(data);

                            // A null model shows a generic retry toast and stops; otherwise the
                            // server message is shown before success is checked.
                            if (data == null) {
                                ToastUtil.showToast("请求失败，请稍候重试");
                                return;
                            }
                            ToastUtil.showToast(data.message);
                            if (data.success) {
                                if (requestTerminator != null && !requestTerminator.isFinish()) {
                                    requestTerminator.finish();
                                }

                                // The token returned by open-auth is the only input to the bind
                                // call.
                                String token = data.token;

                                requestTerminator = new RequestTerminator<AuthCodeData>() {
                                    @Override
                                    public void onRequestSuccess(AuthCodeData model) {
                                        AuthCodeData data = model;
                                        super.onRequestSuccess(data);

                                        if (data == null) {
                                            ToastUtil.showToast("请求失败，请稍候重试");
                                            return;
                                        }
                                        ToastUtil.showToast(data.message);
                                        if (data.success) {
                                            // A confirmed bind closes the whole screen, and the
                                            // activity's onDestroy then releases this holder.
                                            activity.finish();
                                        }
                                    }

                                    @Override
                                    public void onRequestComplete() {
                                        super.onRequestComplete();
                                    }

                                    @Override
                                    public void onRequestError(Exception e) {
                                        super.onRequestError(e);
                                    }
                                };
                                requestTerminator.setRequestType(NetRequest.RequestType.POST);
                                requestTerminator.setApiMethod("minebex.xretail.member.weixin.bind");
                                // The returned terminator is stored so the field refers to the
                                // object that is dispatched and may later be finished.
                                requestTerminator = requestTerminator.withEntityParam("token", token);
                                RequestDispatcher.dispatch(requestTerminator);
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            super.onRequestComplete();
                            // Dismisses the loading dialog shown after the open-auth dispatch; the
                            // bind request that may follow runs without one.
                            activity.dismissLoadingDialog();
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            super.onRequestError(e);
                        }
                    };
                    authTerminator.setRequestType(NetRequest.RequestType.POST);
                    authTerminator.setApiMethod("minebex.xretail.member.open.auth");
                    // Sends source, type and the encrypted code; type is a fixed value passed
                    // through unchanged.
                    authTerminator = authTerminator.withEntityParam("source", "weixin")
                            .withEntityParam("type", "85")
                            .withEntityParam("code", encodeCode);
                    RequestDispatcher.dispatch(authTerminator);
                    activity.showLoadingDialog("加载中");
                } else if (resp.errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                    ToastUtil.showToast("你的微信版本还不支持第三方授权");
                } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                    ToastUtil.showToast("您取消了微信登录");
                    activity.dismissLoadingDialog();
                } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                    Toast toast = Toast.makeText(activity, "未绑定成功，请重新尝试", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    Bundle bundle = new Bundle();
                    bundle.putInt("auth_type", 0);
                    UrlRouter.openUrl("xr/user/auth", bundle, activity);
                    activity.dismissLoadingDialog();
                    activity.finish();
                } else {
                    activity.dismissLoadingDialog();
                }
            }
        }
    }

    @Override
    public final void release() {
        // The isRegistered check keeps a repeated release() from unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unsubscribing before super.release() nulls activity means no event handler can run
        // afterwards against a null activity.
        super.release();
    }
}
