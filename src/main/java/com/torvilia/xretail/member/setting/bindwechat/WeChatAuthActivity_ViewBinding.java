/*
 * Connects the views of a WeChatAuthActivity to its fields and click methods, and later undoes
 * that link. The constructor looks up five views in source by id and assigns them to the target's
 * fields. It wires the send-code and submit views to sendCode() and authSubmit() through
 * debouncing listeners, and keeps those two views so unbind() can remove the listeners. unbind()
 * may run once per binding; it clears the target's fields and both listeners.
 */
package com.torvilia.xretail.member.setting.bindwechat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class WeChatAuthActivity_ViewBinding implements Unbinder {
  private WeChatAuthActivity target;

  /**
   * Holds the send-code view only so unbind() can detach its click listener; view2 does the same
   * for the submit view.
   */
  private View view1;

  private View view2;

  @UiThread
  public WeChatAuthActivity_ViewBinding(final WeChatAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing or the
    // view has another type, so layout changes must keep these ids and view types.
    target.mAuthPhoneNumber = Utils.findRequiredViewAsType(source, R.id.auth_phone_number, "field 'mAuthPhoneNumber'", TextView.class);
    target.mAuthCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'mAuthCode'", EditText.class);
    target.mAuthCodeRemind = Utils.findRequiredViewAsType(source, R.id.auth_code_remind, "field 'mAuthCodeRemind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_send_code, "field 'mAuthSendCode' and method 'sendCode'");
    target.mAuthSendCode = Utils.castView(view, R.id.auth_send_code, "field 'mAuthSendCode'", AdvancedTextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_submit, "field 'mAuthSubmit' and method 'authSubmit'");
    target.mAuthSubmit = Utils.castView(view, R.id.auth_submit, "field 'mAuthSubmit'", AdvancedTextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.authSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatAuthActivity target = this.target;
    // Because target is cleared first, a second unbind() hits this check and throws instead of
    // touching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAuthPhoneNumber = null;
    target.mAuthCode = null;
    target.mAuthCodeRemind = null;
    target.mAuthSendCode = null;
    target.mAuthSubmit = null;

    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
