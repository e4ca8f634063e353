/*
 * Binds AccountSafeActivity's view fields to the views with matching ids in its layout and clears
 * them again on unbind. The constructor must run against the inflated layout, and unbind may run
 * only once.
 */
package com.torvilia.xretail.member.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {

	/**
	 * Non-null from construction until unbind; unbind uses null to mark the bindings as cleared.
	 */
	private AccountSafeActivity target;

	@UiThread
	public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
		this.target = target;

		// Utils.findRequiredViewAsType throws IllegalStateException if the id is missing or the
		// view has another type, and the quoted field name goes into that message.
		target.mChangePayPwd = Utils.findRequiredViewAsType(source, R.id.change_pay_pwd, "field 'mChangePayPwd'", RelativeLayout.class);
		target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", RelativeLayout.class);
		target.mBankCard = Utils.findRequiredViewAsType(source, R.id.bank_card, "field 'mBankCard'", RelativeLayout.class);
		target.mDeleteAccount = Utils.findRequiredViewAsType(source, R.id.delete_account, "field 'mDeleteAccount'", RelativeLayout.class);
		target.mSystemPermission = Utils.findRequiredViewAsType(source, R.id.system_permission, "field 'mSystemPermission'", RelativeLayout.class);
		target.mDeviceManage = Utils.findRequiredViewAsType(source, R.id.device_manage, "field 'mDeviceManage'", RelativeLayout.class);
		target.mOverseaIdinfo = Utils.findRequiredViewAsType(source, R.id.oversea_idinfo, "field 'mOverseaIdinfo'", RelativeLayout.class);
		target.mBindWeChatArrow = Utils.findRequiredViewAsType(source, R.id.bind_we_chat_arrow, "field 'mBindWeChatArrow'", ImageView.class);
		target.mBindStatus = Utils.findRequiredViewAsType(source, R.id.bind_status, "field 'mBindStatus'", TextView.class);
		target.mBindWeChat = Utils.findRequiredViewAsType(source, R.id.bind_we_chat, "field 'mBindWeChat'", RelativeLayout.class);
		target.mBindAlipayArrow = Utils.findRequiredViewAsType(source, R.id.bind_alipay_arrow, "field 'mBindAlipayArrow'", ImageView.class);
		target.mBindAlipayStatus = Utils.findRequiredViewAsType(source, R.id.bind_alipay_status, "field 'mBindAlipayStatus'", TextView.class);
		target.mBindAlipay = Utils.findRequiredViewAsType(source, R.id.bind_alipay, "field 'mBindAlipay'", RelativeLayout.class);
	}

	/**
	 * Overrides must call this method, as the CallSuper annotation marks.
	 */
	@Override
	@CallSuper
	public void unbind() {
		AccountSafeActivity target = this.target;
		// A second unbind call fails here, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so the binding no longer references the activity.
		this.target = null;

		// Nulling each field stops the activity from holding its views after unbind; a later
		// dereference of these fields in the activity would throw NullPointerException.
		target.mChangePayPwd = null;
		target.mEditPhone = null;
		target.mBankCard = null;
		target.mDeleteAccount = null;
		target.mSystemPermission = null;
		target.mDeviceManage = null;
		target.mOverseaIdinfo = null;
		target.mBindWeChatArrow = null;
		target.mBindStatus = null;
		target.mBindWeChat = null;
		target.mBindAlipayArrow = null;
		target.mBindAlipayStatus = null;
		target.mBindAlipay = null;
	}
}
