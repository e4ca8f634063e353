/*
 * Binds the title row of the forward-setting screen: a title, a read-only summary of the default
 * share settings and a link that opens a settings target. The summary is rebuilt on every bind
 * into one reused StringBuilder, with the wording chosen by the inherited mode set in the
 * constructor. When isModeFour() is true, the row is hidden before the bean is looked at.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;

public class ForwardSettingTitleViewBinder extends ForwardFragmentViewBinder {

    @BindView(R.id.rl_title)
    TextView mTitle;
    @BindView(R.id.tv_show_default_setting)
    TextView mTvShowSetting;
    @BindView(R.id.tv_change_default_setting)
    TextView mTvChangeSetting;

    private Context context;
    /**
     * Emptied at the start of each summary, so text from an earlier bind never accumulates.
     */
    private StringBuilder settingBuilder;
    private ForwardSettingBean.ForwardSettingTitle.DefaultSetting defaultSetting;
    private View rootView;
    public static ForwardSettingTitleViewBinder create(View view, int mode) {
        return new ForwardSettingTitleViewBinder(view, mode);
    }

    private ForwardSettingTitleViewBinder(View view, int mode){
        ButterKnife.bind(this, view);
        this.rootView = view;
        this.context = view.getContext();
        settingBuilder = new StringBuilder();
        // mode is an inherited field, and bind reads it to pick the summary format; it is set once
        // here and bind never changes it.
        this.mode = mode;
    }

    public final void bind(ForwardSettingBean.ForwardSettingTitle t) {
        // The two visibility calls run in order. The first hides the row and returns when
        // isModeFour() is true; otherwise the second shows or hides the row by whether t is null.
        ViewHelper.setVisible(rootView, !isModeFour());
        if (isModeFour()) return;
        ViewHelper.setVisible(rootView, t != null);
        if (t == null) return;

        ViewHelper.setText(mTitle, t.title, View.GONE);
        ViewHelper.setText(mTvChangeSetting, t.settingText, View.GONE);
        // The listener captures this bean, and a later bind replaces it with one for the new bean.
        mTvChangeSetting.setOnClickListener(v -> onChangeSettingClick(t, v));

        defaultSetting = t.defaultSetting;

        // Emptying rather than replacing the builder keeps a single buffer for the binder's
        // lifetime.
        settingBuilder.delete(0, settingBuilder.length());
        // 把默认分享设置转换为文案显示
        if (mode == 1 || mode == 2) {
            // In modes 1 and 2, the online-order fragment is added only when shareQRCode is 1;
            // with shareQRCode 0 the summary is empty.
            if (defaultSetting.shareQRCode == 1) {
                settingBuilder.append(defaultSetting.payOnline == 1 ? "已开启在线下单，":"未开启在线下单，");
            }
            settingBuilder.append(defaultSetting.shareQRCode == 1  ? "": "");
            settingBuilder.append(defaultSetting.sharePrice == 1 ? "": "");
            ViewHelper.setText(mTvShowSetting, settingBuilder.toString(), View.GONE);
        } else if (mode == 3) {
            settingBuilder.append(defaultSetting.payOnline == 1 ? "已开启在线下单，":"未开启在线下单，");
            settingBuilder.append(defaultSetting.qrCode == 1 ? "已上传微信二维码":"未上传微信二维码");
            ViewHelper.setText(mTvShowSetting, settingBuilder.toString(), View.GONE);
        }

        // For any other mode, the summary text stays as an earlier bind left it, but its enabled
        // state is still updated from defaultSetting.
        mTvShowSetting.setEnabled(defaultSetting.enabled);
    }

    private void onChangeSettingClick(ForwardSettingBean.ForwardSettingTitle t, View v) {
        // The click is tracked, with an empty argument array, only while fragment is set;
        // navigation to t.target happens either way.
        if (fragment != null) AnalyticsTracker.trackEventClick(new Object[]{});
        UrlRouter.openWithoutParams(t.target, context);
    }
}
