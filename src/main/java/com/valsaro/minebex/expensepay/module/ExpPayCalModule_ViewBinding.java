/*
 * Binds the eight views that ExpPayCalModule marks with @BindView by looking them up by id in a
 * source view. It assigns them to the module's fields and clears those fields again on unbind.
 */
package com.valsaro.minebex.expensepay.module;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

public class ExpPayCalModule_ViewBinding implements Unbinder {
  private ExpPayCalModule target;

  @UiThread
  public ExpPayCalModule_ViewBinding(ExpPayCalModule target, View source) {
    this.target = target;

    target.mEditLink = Utils.findRequiredViewAsType(source, R.id.edit_link, "field 'mEditLink'", EditText.class);
    target.mTipIcon = Utils.findRequiredViewAsType(source, R.id.tip_icon, "field 'mTipIcon'", ImageView.class);
    target.mBtnCalculate = Utils.findRequiredViewAsType(source, R.id.btn_calculate, "field 'mBtnCalculate'", TextView.class);
    target.mDividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
    target.mRealPayText = Utils.findRequiredViewAsType(source, R.id.real_pay_text, "field 'mRealPayText'", TextView.class);
    target.mPayTip = Utils.findRequiredViewAsType(source, R.id.pay_tip, "field 'mPayTip'", TextView.class);
    target.mPayNotice = Utils.findRequiredViewAsType(source, R.id.pay_notice, "field 'mPayNotice'", TextView.class);
    target.mTitleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'mTitleContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpPayCalModule target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditLink = null;
    target.mTipIcon = null;
    target.mBtnCalculate = null;
    target.mDividerLine = null;
    target.mRealPayText = null;
    target.mPayTip = null;
    target.mPayNotice = null;
    target.mTitleContainer = null;
  }
}
