/*
 * Binds the device manager's header name, header container and device list views into
 * DeviceManagerActivity fields by id, checking each view's class. unbind nulls the three fields
 * and the target, and a second call throws IllegalStateException.
 */
package com.torvilia.xretail.member.privacy.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class DeviceManagerActivity_ViewBinding implements Unbinder {
  private DeviceManagerActivity target;

  @UiThread
  public DeviceManagerActivity_ViewBinding(DeviceManagerActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class makes construction throw,
    // so the layout must contain all three views.
    target.mCurrentDeviceName = Utils.findRequiredViewAsType(source, R.id.member_current_device_name, "field 'mCurrentDeviceName'", TextView.class);
    target.mCurrentDeviceContainer = Utils.findRequiredViewAsType(source, R.id.member_current_device_container, "field 'mCurrentDeviceContainer'", RelativeLayout.class);
    target.mDevicesRv = Utils.findRequiredViewAsType(source, R.id.member_devices_rv, "field 'mDevicesRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentDeviceName = null;
    target.mCurrentDeviceContainer = null;
    target.mDevicesRv = null;
  }
}
