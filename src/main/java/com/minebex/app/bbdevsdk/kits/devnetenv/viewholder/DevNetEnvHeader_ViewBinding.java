/*
 * ButterKnife binding for DevNetEnvHeader: the constructor finds the list view by id and puts it
 * in the target's field, and unbind clears that field and drops the target.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.app.bbdevsdk.R;

public class DevNetEnvHeader_ViewBinding implements Unbinder {
  private DevNetEnvHeader target;

  @UiThread
  public DevNetEnvHeader_ViewBinding(DevNetEnvHeader target, View source) {
    this.target = target;

    target.devRecyclerviewheader = Utils.findRequiredViewAsType(source, R.id.dev_recyclerviewheader, "field 'devRecyclerviewheader'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevNetEnvHeader target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devRecyclerviewheader = null;
  }
}
