/*
 * Lets the user bind an inviter by typing an invite code, alongside an optional suggested inviter
 * or a default panel with an image and a contact code. onCreate binds the views and constructs
 * InvitePresenter with this view; once setPresenter runs, it stores the presenter and immediately
 * requests invite info for the current user. showInviteData keeps the result and chooses which
 * panel to show. Confirming sends the typed code to presenter.checkInviteCode, unless it matches
 * the suggested inviter's code, in which case an InviteDialog asks first. The dialog is cached in
 * inviteDialog and each button clears it, so the next request builds a new one.
 */
package com.torvilia.xretail.member.login.invite;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.member.view.InviteDialog;
import com.torvilia.xretail.sdk.account.LoginRedirect;
import com.torvilia.xretail.sdk.account.XUserManager;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.widget.AdvancedAutoEditText;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.account.AccountHelper;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.analyse.annotations.PageTrack;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

@Router(bundleName = "Member", value = {"xr/user/bind_code", "xr/member/invite"})
@PageTrack("邀请码绑定页")
public class InviteCodeActivity extends BaseActivity implements InviteContract.View2 {

    // Null until setPresenter runs; the confirm and dialog actions call it without checking.
    private InviteContract.Presenter presenter;
    @BindView(R.id.member_invite_input)
    AdvancedAutoEditText memberInviteInput;
    @BindView(R.id.member_invite_confirm)
    AdvancedTextView memberInviteConfirm;
    @BindView(R.id.member_invite_qrcode)
    ImageView memberInviteQrcode;
    @BindView(R.id.member_invite_copy)
    TextView memberInviteCopy;
    @BindView(R.id.tv_iv_wechat)
    TextView tvIvWechat;
    @BindView(R.id.member_avatar)
    ImageView memberAvatar;
    @BindView(R.id.member_name)
    TextView memberName;
    @BindView(R.id.member_code)
    TextView memberCode;
    @BindView(R.id.ff_beidian)
    FrameLayout ffBeidian;
    @BindView(R.id.ff_default)
    FrameLayout ffDefault;

    @OnClick(R.id.img_back_top)
    public void onBackClicked(){
        // Cancelling abandons login entirely: the account is logged out and home is opened.
        AnalyticsTracker.trackEvent("event_click", "e_name", "取消");
        finish();
        AccountHelper.logout();
        LoginRedirect.openHomeAfterLogout();
    }

    @OnClick(R.id.member_code_use)
    public void onUseInviteClicked() {
        AnalyticsTracker.trackEvent("event_click", "e_name", "使用ta的邀请码");
        // Does nothing until showInviteData has delivered data that includes a beidianInfo invite
        // code.
        if (inviteData == null || inviteData.beidianInfo == null || inviteData.beidianInfo.inviteCode == null) {
            return;
        }
        memberInviteInput.setText(inviteData.beidianInfo.inviteCode);
        // Puts the cursor after the filled code; for an 8-character code, the selection becomes
        // position 8.
        memberInviteInput.setSelection(inviteData.beidianInfo.inviteCode.length());

    }

    // Cached dialog shared by the suggested-inviter and typed-code flows; whichever flow builds it
    // decides its button actions until a button sets it back to null.
    private InviteDialog inviteDialog;
    // Last value passed to showInviteData, possibly null; used to compare the typed code with the
    // suggested inviter's code.
    private InviteData inviteData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useToolBarHelper(false);
        setContentView(R.layout.member_activity_invite_code);
        ButterKnife.bind(this);
        // The presenter is not kept from this expression; the activity receives it only through
        // setPresenter.
        new InvitePresenter(this);
    }

    @Override
    public void setPresenter(InviteContract.Presenter presenter) {
        this.presenter = presenter;
        // Loading starts as soon as the presenter is attached, keyed by the current uid as a
        // string; XUserManager.getUserInfo() must return non-null here, or this line throws.
        this.presenter.loadInviteInfo(String.valueOf(XUserManager.getUserInfo().uid));
    }

    @Override
    public void showInviteData(InviteData data) {
        inviteData = data;
        // Panel choice: with no data, or neither section present, both panels are hidden;
        // beidianInfo wins when both sections exist; otherwise only the default panel is shown.
        if (data == null || (data.beidianInfo == null && data.defaultInfo == null)) {
            ffBeidian.setVisibility(View.GONE);
            ffDefault.setVisibility(View.GONE);
        } else if (data.beidianInfo != null) {
            ffBeidian.setVisibility(View.VISIBLE);
            // Each value is applied only when non-empty, so a missing value leaves that view as
            // the layout set it.
            if (!TextUtils.isEmpty(data.beidianInfo.avatar)) {
                ImageRequest request = ImageLoader.with(this);
                request.mode = 2;
                request.load(data.beidianInfo.avatar).into(memberAvatar);
            }
            if (!TextUtils.isEmpty(data.beidianInfo.inviteCode)) {
                memberCode.setText("邀请码：" + data.beidianInfo.inviteCode);
            }
            if (!TextUtils.isEmpty(data.beidianInfo.nick)) {
                memberName.setText(data.beidianInfo.nick);
            }
        } else {
            ffDefault.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.defaultInfo.image)) {
                ImageLoader.with(this).load(data.defaultInfo.image).into(memberInviteQrcode);
            }
            if (!TextUtils.isEmpty(data.defaultInfo.code)) {
                tvIvWechat.setText(data.defaultInfo.code);
            }
        }
        // The confirm button text comes from MemberConfig in every branch, including when no data
        // arrived.
        String temp = MemberConfig.getInviteCodeBind();
        memberInviteConfirm.setText(temp);
    }

    @Override
    public void navigateHome() {
        LoginHelper.login(this);
    }

    @Override
    public void showError(Exception e) {
        handleException(e);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showConfirmDialog(InviteData.Beidian data) {
        if (data == null) {
            return;
        }
        // An existing dialog is shown again as it is, with the data and actions it was built with.
        if (inviteDialog == null) {
            InviteDialog.Builder builder = new InviteDialog.Builder(this);
            builder.name = data.nick;
            builder.code = data.inviteCode;
            builder.avatarUrl = data.avatar;
            inviteDialog = builder
                    .setLeftButton("取消", (dialog, view) ->
                            onCancelBeidianDialog(dialog, view))
                    .setRightButton("确认绑定", (dialog, view) ->
                            bindBeidian(data, dialog, view))
                    .build();
        }
        inviteDialog.show();
    }

    private void onCancelBeidianDialog(Dialog dialog, View view) {
        dialog.dismiss();
        inviteDialog = null;
    }

    // Binds using the suggested inviter's code, then dismisses and drops the cached dialog so the
    // next request rebuilds it.
    private void bindBeidian(InviteData.Beidian data, Dialog dialog, View view) {
        presenter.bindInviter(data.inviteCode);
        dialog.dismiss();
        inviteDialog = null;
    }


    @OnClick(R.id.member_invite_confirm)
    public void onMemberInviteConfirmClicked() {
        AnalyticsTracker.trackEvent("event_click", "e_name", "邀请码输入页面_确认");
        // The text is used exactly as typed, without trimming, so a code with a trailing space is
        // not equal to the suggested code and goes to checkInviteCode.
        String code = memberInviteInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // An exact match with the suggested inviter's code asks for confirmation first; any other
        // non-empty code is checked by the presenter.
        if (inviteData != null && inviteData.beidianInfo != null && code.equals(inviteData.beidianInfo.inviteCode)) {//贝店用户绑定
            if (inviteDialog == null) {
                InviteDialog.Builder builder = new InviteDialog.Builder(this);
                builder.name = inviteData.beidianInfo.nick;
                builder.code = inviteData.beidianInfo.inviteCode;
                builder.avatarUrl = inviteData.beidianInfo.avatar;
                inviteDialog = builder
                        .setLeftButton("取消", (dialog, view) ->
                                onCancelCodeDialog(dialog, view))
                        .setRightButton("确认绑定", (dialog, view) ->
                                bindInviteCode(code, dialog, view))
                        .build();
            }
            inviteDialog.show();
        } else presenter.checkInviteCode(code);
    }

    private void onCancelCodeDialog(Dialog dialog, View view) {
        dialog.dismiss();
        inviteDialog = null;
    }

    // Binds the code captured when this dialog was built, which matched the suggested inviter's
    // code at that time.
    private void bindInviteCode(String code, Dialog dialog, View view) {
        presenter.bindInviter(code);
        dialog.dismiss();
        inviteDialog = null;
    }

    @OnClick(R.id.member_invite_copy)
    public void onMemberInviteCopyClicked() {
        // Copies the contact id from MemberConfig, not the code text shown in tvIvWechat.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", MemberConfig.getWechatId()));
        ToastUtil.showToast("已复制");
    }
}
