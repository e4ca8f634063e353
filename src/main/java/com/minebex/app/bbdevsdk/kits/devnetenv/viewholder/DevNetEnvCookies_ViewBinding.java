/*
 * ButterKnife binding for DevNetEnvCookies: the constructor finds the list view by id and stores
 * it in the target's field, and unbind clears that field and drops the target.
 */
package com.minebex.app.bbdevsdk.kits.devnetenv.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.app.bbdevsdk.R;

public class DevNetEnvCookies_ViewBinding implements Unbinder {
  private DevNetEnvCookies target;

  @UiThread
  public DevNetEnvCookies_ViewBinding(DevNetEnvCookies target, View source) {
    this.target = target;

    target.devRecyclerviewcookies = Utils.findRequiredViewAsType(source, R.id.dev_recyclerviewcookies, "field 'devRecyclerviewcookies'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevNetEnvCookies target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devRecyclerviewcookies = null;
  }
}
