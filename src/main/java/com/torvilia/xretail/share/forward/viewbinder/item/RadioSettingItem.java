/*
 * Wraps one radio button row for a RadioItem. bind shows the title, stores the key and value as
 * tags on the button, and checks the button when selectedStatus is 1. getSelection reads the live
 * checked state back into a new RadioItem, so it reflects taps made after bind.
 */
package com.torvilia.xretail.share.forward.viewbinder.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;

/**
 * Radio
 */

public final class RadioSettingItem extends BaseSettingItem<ForwardSettingBean.RadioItem> {
    public RadioButton radioButton;

    public static RadioSettingItem create(Context context, ViewGroup container) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.xr_share_common_setting_rb, container, false);
        return new RadioSettingItem(itemView);
    }

    private RadioSettingItem(View v) {
        ButterKnife.bind(this, v);
        view = v;
        // The inflated root must itself be a RadioButton; the same view is used as the TextView
        // for the title.
        radioButton = (RadioButton) view;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        radioButton.setEnabled(enabled);
    }

    public final void bind(ForwardSettingBean.RadioItem radioItem) {
        data = radioItem;
        ViewHelper.setText((TextView) view, radioItem.title, View.GONE);
        // Key and value live in view tags, so getKey and getValue read them from the button; their
        // String casts need String tags.
        radioButton.setTag(R.id.xr_share_radio_button_tag_key, radioItem.key);
        radioButton.setTag(R.id.xr_share_radio_button_tag_value, radioItem.value);
        radioButton.setChecked(radioItem.selectedStatus == 1);
    }

    /**
     * 按{@link RadioButton#isChecked()} 的当前状态生成一个新的 RadioItem
     */
    public final ForwardSettingBean.RadioItem getSelection() {
        ForwardSettingBean.RadioItem radioItem = new ForwardSettingBean.RadioItem();
        radioItem.selectedStatus = radioButton.isChecked() ? 1 : 0;
        radioItem.key = getKey();
        radioItem.value = getValue();
        // The title comes from the bound data, so bind must run before getSelection.
        radioItem.title = data.title;
        return radioItem;
    }

    public final String getKey() {
        return (String) radioButton.getTag(R.id.xr_share_radio_button_tag_key);
    }

    public final String getValue() {
        return (String) radioButton.getTag(R.id.xr_share_radio_button_tag_value);
    }
}
