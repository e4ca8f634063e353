/*
 * ButterKnife binding for DevNetEnvHost: the constructor finds each view by id, stores it in the
 * target's field, and wires two check-change listeners to the target's handler methods. The two
 * listened views are also kept here so that unbind can detach their listeners. unbind nulls every
 * bound field and drops the target, which makes any later unbind throw.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.app.bbdevsdk.R;

public class DevNetEnvHost_ViewBinding implements Unbinder {
  private DevNetEnvHost target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View hostHeaderCbView;
  private View customRbView;

  @UiThread
  public DevNetEnvHost_ViewBinding(final DevNetEnvHost target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing. The description names both the field and the method, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.dev_host_header_cb, "field 'devHostHeaderCb' and method 'onCBChange'");
    target.devHostHeaderCb = Utils.castView(view, R.id.dev_host_header_cb, "field 'devHostHeaderCb'", CheckBox.class);
    // Remembered for unbind, which detaches the listener set below.
    hostHeaderCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Forwards every check change of the box to the target's handler.
        target.onCBChange(isChecked);
      }
    });
    target.devEtHostHeader = Utils.findRequiredViewAsType(source, R.id.dev_et_host_header, "field 'devEtHostHeader'", EditText.class);
    target.devHostHeader = Utils.findRequiredViewAsType(source, R.id.dev_host_header, "field 'devHostHeader'", LinearLayout.class);
    target.devRbXiaSha = Utils.findRequiredViewAsType(source, R.id.dev_rb_xia_sha, "field 'devRbXiaSha'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.dev_rb_custom, "field 'devRbCustom' and method 'onCusChange'");
    target.devRbCustom = Utils.castView(view, R.id.dev_rb_custom, "field 'devRbCustom'", RadioButton.class);
    // Remembered for unbind, which detaches the listener set below.
    customRbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Forwards every check change of the custom button to the target's handler.
        target.onCusChange(isChecked);
      }
    });
    target.devEdDevIp = Utils.findRequiredViewAsType(source, R.id.dev_ed_dev_ip, "field 'devEdDevIp'", EditText.class);
    // Bound after the listeners are set. Setting a listener does not fire it, so onCBChange cannot
    // see a null devRadio during this constructor.
    target.devRadio = Utils.findRequiredViewAsType(source, R.id.dev_radio, "field 'devRadio'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevNetEnvHost target = this.target;
    // Rejects a second unbind, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devHostHeaderCb = null;
    target.devEtHostHeader = null;
    target.devHostHeader = null;
    target.devRbXiaSha = null;
    target.devRbCustom = null;
    target.devEdDevIp = null;
    target.devRadio = null;

    ((CompoundButton) hostHeaderCbView).setOnCheckedChangeListener(null);
    hostHeaderCbView = null;
    ((CompoundButton) customRbView).setOnCheckedChangeListener(null);
    customRbView = null;
  }
}
