/*
 * Phone login screen built on AbstractLoginActivity. It supplies the title and layout ids, fills
 * the phone field from a saved user name and a list of suggestions, and reports confirm and
 * countdown clicks to analytics. It also answers whether the agreement checkbox is ticked, using
 * the protocol layout found in onCreate.
 */
package com.torvilia.xretail.member.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.util.LoginHelper;
import com.torvilia.xretail.member.view.ProtocolLayout;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.utils.PreferenceUtils;

/**
 * 手机号登录
 */
@PageTrack(value = "手机快速登录页")
@Router(bundleName = "Member", value = "xr/member/phone_login")
public class LoginPhoneActivity extends AbstractLoginActivity {

    private ProtocolLayout protocolLayout;

    @Override
    protected final int getTitleResId() {
        return R.string.member_login_phone_title;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.member_activity_login_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first because the lines below use phoneEdit, which this class never
        // sets itself.
        super.onCreate(savedInstanceState);

        String userName = PreferenceUtils.getString(this, "user_name");
        if (!TextUtils.isEmpty(userName)) {
            phoneEdit.setText(userName);
            // Moves the cursor to the end of the restored name, so a saved 11-character value
            // leaves it at position 11.
            phoneEdit.setSelection(phoneEdit.getText().length());
        }

        String[] items = LoginHelper.getBoundEmails(this);
        // A null list becomes an empty array, so the adapter still gets an array and simply offers
        // no suggestions.
        if (items == null) {
            items = new String[0];
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.member_recycler_item_login_history, R.id.tv_phone, items);
        phoneEdit.setAdapter(adapter);

        protocolLayout = (ProtocolLayout) findViewById(R.id.member_login_ll_protocol);
    }

    @Override
    protected final void onConfirmClick() {
        AnalyticsTracker.trackEvent("event_click", "e_name", "手机号登录页面_确认点击");
    }

    @Override
    protected final void onCountdownClick() {
        AnalyticsTracker.trackEvent("event_click", "e_name", "手机号登录页面_获取验证码点击");
    }

    @Override
    protected final boolean isAgreementChecked() {
        // Until onCreate finds the layout, protocolLayout is null and this reports the agreement
        // as unchecked.
        return protocolLayout != null && protocolLayout.checkBox.isChecked();
    }
}
