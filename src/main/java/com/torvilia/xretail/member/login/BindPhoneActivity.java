/*
 * A phone login screen built on the shared login base: it supplies its title and layout, takes the
 * token from the starting intent, and answers the agreement check from the protocol checkbox. Its
 * own confirm and countdown hooks are empty.
 */
package com.torvilia.xretail.member.login;

import android.os.Bundle;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.view.ProtocolLayout;

/**
 * 绑定手机号：微信授权返回的 token 随手机号和验证码一起提交（member.login），由
 * AbstractLoginActivity 完成发码和登录。
 */
@Router(bundleName = "Member", value = "xr/member/bind_phone")
public class BindPhoneActivity extends AbstractLoginActivity {

    /**
     * Stays null if the layout has no view with this id, so the agreement check tests for null
     * first.
     */
    private ProtocolLayout protocolLayout;

    @Override
    protected final int getTitleResId() {
        return R.string.member_bind_phone_title;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.member_activity_login_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginHelper.openBindPhone passes the token of the WeChat authorisation.
        if (getIntent() != null) {
            // token is inherited, not declared here; with no such extra getStringExtra gives null,
            // so token becomes null.
            token = getIntent().getStringExtra("token");
        }
        protocolLayout = (ProtocolLayout) findViewById(R.id.member_login_ll_protocol);
    }

    @Override
    protected final void onConfirmClick() {
    }

    @Override
    protected final void onCountdownClick() {
    }

    @Override
    protected final boolean isAgreementChecked() {
        // A missing protocol view counts as not agreed.
        return protocolLayout != null && protocolLayout.checkBox.isChecked();
    }
}
