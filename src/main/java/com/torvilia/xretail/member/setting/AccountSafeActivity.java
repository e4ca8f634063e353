/*
 * Builds the account and security settings screen and keeps its WeChat and Alipay binding rows in
 * step with the server. onCreate binds the views, creates the listener that rewrites those rows
 * from status replies, and wires the navigation rows. It shows the phone, bank card and account
 * deletion rows only when the privacy config supplies their URLs. Each onResume installs that
 * listener on the BindStatusManager singleton, finishes any unfinished status request and submits
 * a fresh one. onDestroy tears the manager down only if this activity's listener is still the
 * installed one, so onCreate must run before the first onResume.
 */
package com.torvilia.xretail.member.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbrouter.HBRouter;
import com.minebex.android.hbrouter.annotations.Router;
import com.torvilia.xretail.member.R;
import com.torvilia.xretail.member.setting.model.AlipayBindStatusModel;
import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.torvilia.xretail.member.util.MemberConfig;
import com.torvilia.xretail.sdk.config.ConfigManager;
import com.torvilia.xretail.sdk.model.PrivacySecurity;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.RequestTerminator;
import com.valsaro.minebex.activity.BaseSwipeBackActivity;
import com.valsaro.minebex.analyse.annotation.PageTrack;
import com.valsaro.minebex.net.RequestDispatcher;
import com.valsaro.minebex.netlibrary.NetRequest;

/**
 * 账号与安全
 */
@Router(value = {"xr/user/security", "bb/user/security"}, bundleName = "Member")
@PageTrack
public class AccountSafeActivity extends BaseSwipeBackActivity {

    // ButterKnife.bind fills these fields in onCreate through the generated binding class, and all
    // of them are null before that call.
    @BindView(R.id.change_pay_pwd)
    RelativeLayout mChangePayPwd;
    @BindView(R.id.edit_phone)
    RelativeLayout mEditPhone;
    @BindView(R.id.bank_card)
    RelativeLayout mBankCard;
    @BindView(R.id.delete_account)
    RelativeLayout mDeleteAccount;
    @BindView(R.id.system_permission)
    RelativeLayout mSystemPermission;
    @BindView(R.id.device_manage)
    RelativeLayout mDeviceManage;
    @BindView(R.id.oversea_idinfo)
    RelativeLayout mOverseaIdinfo;
    @BindView(R.id.bind_we_chat_arrow)
    ImageView mBindWeChatArrow;
    @BindView(R.id.bind_status)
    TextView mBindStatus;
    @BindView(R.id.bind_we_chat)
    RelativeLayout mBindWeChat;
    @BindView(R.id.bind_alipay_arrow)
    ImageView mBindAlipayArrow;
    @BindView(R.id.bind_alipay_status)
    TextView mBindAlipayStatus;
    @BindView(R.id.bind_alipay)
    RelativeLayout mBindAlipay;

    // Created once in onCreate; onDestroy compares it by identity with the manager's listener to
    // tell whether this activity still owns the manager.
    private BindStatusManager.BindStatusListener mBindStatusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_accountsafe);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        setCenterTitle(R.string.member_title_account_safe);

        // The listener lives on the shared manager, so the most recently resumed activity owns it.
        // Status replies update this activity's rows.
        mBindStatusListener = new BindStatusManager.BindStatusListener() {

            @Override
            public void onWXStatus(WXBindStatusModel model) {
                // Counts as bound only when the reply exists, succeeded, has data and
                // weixinBindStatus is true; a null or failed reply shows the row as unbound.
                if (model != null && model.success && model.data != null && model.data.weixinBindStatus) {
                    mBindStatus.setText("已绑定");
                    // The row's click target is replaced on each reply, so it always follows the
                    // latest status: the bind management page when bound, the auth page otherwise.
                    mBindWeChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://xr/user/we_chat_bind");
                        }
                    });
                } else {
                    mBindStatus.setText("未绑定");
                    mBindWeChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("auth_type", 0);
                            // The auth page is opened through UrlRouter with auth_type 0 in its
                            // bundle, unlike the bound case, which uses HBRouter.
                            UrlRouter.openUrl("xr/user/auth", bundle, mContext);
                        }
                    });
                }
            }

            @Override
            public void onAlipayStatus(AlipayBindStatusModel model) {
                // Any non-zero status counts as bound, so status 1 shows bound and opens the
                // success page, while 0, a null reply or a failed one shows unbound and opens the
                // bind page.
                if (model != null && model.getSuccess() && model.getData() != null && model.getData().getStatus() != 0) {
                    mBindAlipayStatus.setText("已绑定");
                    mBindAlipay.setOnClickListener(v -> openAlipayBindSuccess(v));
                } else {
                    mBindAlipayStatus.setText("未绑定");
                    mBindAlipay.setOnClickListener(v -> openAlipayBind(v));
                }
            }

            private void openAlipayBind(View v) {
                HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://xr/alipay/bind");
            }

            private void openAlipayBindSuccess(View v) {
                HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://xr/alipay/bind_success");
            }
        };
        // These rows open fixed router routes and do not depend on the privacy config.
        mChangePayPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://bb/trade/authentication");
            }
        });

        mSystemPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://xr/user/member_sys_permission");
            }
        });

        mDeviceManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://xr/user/member_device_manage");
            }
        });

        mOverseaIdinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HBRouter.open(AccountSafeActivity.this, HBRouter.URL_SCHEME + "://bb/oversea/credential_list");
            }
        });

        // 隐私安全界面
        PrivacySecurity security = ConfigManager.getInstance().getPrivacySecurity();
        // Each of the three config-driven rows below is hidden when the config is null or its URL
        // is empty; otherwise it is shown and opens that URL with no extra parameters. The click
        // listener reads the URL from the captured config object at the time of the tap.
        if (security == null || TextUtils.isEmpty(security.mEditPhoneUrl)) {
            mEditPhone.setVisibility(View.GONE);
        } else {
            mEditPhone.setVisibility(View.VISIBLE);
            mEditPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.openWithoutParams(security.mEditPhoneUrl, AccountSafeActivity.this);
                }
            });
        }

        // 银行卡修改
        if (security == null || TextUtils.isEmpty(security.mEditBankCardUrl)) {
            mBankCard.setVisibility(View.GONE);
        } else {
            mBankCard.setVisibility(View.VISIBLE);
            mBankCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.openWithoutParams(security.mEditBankCardUrl, AccountSafeActivity.this);
                }
            });
        }

        // 删号
        if (security == null || TextUtils.isEmpty(security.mDeleteAccountUrl)) {
            mDeleteAccount.setVisibility(View.GONE);
        } else {
            mDeleteAccount.setVisibility(View.VISIBLE);
            mDeleteAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.openWithoutParams(security.mDeleteAccountUrl, AccountSafeActivity.this);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // cancel a pending WeChat status request before sending a new one
        BindStatusManager manager = BindStatusManager.getInstance();
        // Installed before any request is sent, replacing whichever instance installed it last.
        manager.listener = mBindStatusListener;
        if (manager.wxBindRequest != null && !manager.wxBindRequest.isFinish()) {
            manager.wxBindRequest.finish();
        }
        // The new request is stored on the manager so that the next onResume or onDestroy can find
        // and finish it.
        manager.wxBindRequest = new BindStatusManager$1(manager);
        RequestTerminator wxRequest = manager.wxBindRequest;
        // The API method and GET type are set on the stored request before it is submitted.
        wxRequest.setApiMethod("minebex.xretail.member.weixin.bind.info.get");
        wxRequest.setRequestType(NetRequest.RequestType.GET);
        RequestDispatcher.submit(manager.wxBindRequest);
        // When this switch is off, the Alipay row is hidden and no Alipay status request is sent
        // on this resume.
        if (MemberConfig.isAlipayBindEnterOpen()) {
            mBindAlipay.setVisibility(View.VISIBLE);
            // cancel a pending Alipay status request before sending a new one
            BindStatusManager alipayManager = BindStatusManager.getInstance();
            if (alipayManager.alipayBindRequest != null && !alipayManager.alipayBindRequest.isFinish()) {
                alipayManager.alipayBindRequest.finish();
            }
            // Stored the same way as the WeChat request, so that later lifecycle calls can finish
            // it.
            alipayManager.alipayBindRequest = new BindStatusManager$2(alipayManager);
            RequestTerminator alipayRequest = alipayManager.alipayBindRequest;
            alipayRequest.setApiMethod("xretail.alipay.bind.status.get");
            alipayRequest.setRequestType(NetRequest.RequestType.GET);
            RequestDispatcher.submit(alipayManager.alipayBindRequest);
        } else {
            // Hidden every time the switch is off, including after an earlier resume showed it.
            mBindAlipay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the shared manager instance
        BindStatusManager manager = BindStatusManager.getInstance();
        // When this activity still owns the listener, pending requests are finished and the static
        // field is nulled, dropping the manager together with the listener that holds its views.
        if (manager.listener == mBindStatusListener) {
            // For example, if a second AccountSafeActivity was resumed after this one, the manager
            // holds that instance's listener, so destroying this one leaves the manager and its
            // requests untouched.
            if (manager.wxBindRequest != null && !manager.wxBindRequest.isFinish()) {
                manager.wxBindRequest.finish();
            }
            if (manager.alipayBindRequest != null && !manager.alipayBindRequest.isFinish()) {
                manager.alipayBindRequest.finish();
            }
            manager.listener = null;
            BindStatusManager.instance = null;
        }
    }
}
