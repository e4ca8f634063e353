/*
 * Connects the four title and radio-group views of the default-picture section to a
 * DefaultPicModule. The constructor looks each one up by id in source and throws if a view is
 * absent or has the wrong type. unbind drops all four references and refuses a second call.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class DefaultPicModule_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private DefaultPicModule target;

  @UiThread
  public DefaultPicModule_ViewBinding(DefaultPicModule target, View source) {
    this.target = target;

    target.mineSinglePicSettingTitle = Utils.findRequiredViewAsType(source, R.id.mine_single_pic_setting_title, "field 'mineSinglePicSettingTitle'", TextView.class);
    target.mineSinglePicSetting = Utils.findRequiredViewAsType(source, R.id.mine_single_pic_setting, "field 'mineSinglePicSetting'", RadioGroup.class);
    target.mineBacthPicSettingTitle = Utils.findRequiredViewAsType(source, R.id.mine_bacth_pic_setting_title, "field 'mineBacthPicSettingTitle'", TextView.class);
    target.mineBacthPicSetting = Utils.findRequiredViewAsType(source, R.id.mine_bacth_pic_setting, "field 'mineBacthPicSetting'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultPicModule target = this.target;
    // Repeated unbinding fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineSinglePicSettingTitle = null;
    target.mineSinglePicSetting = null;
    target.mineBacthPicSettingTitle = null;
    target.mineBacthPicSetting = null;
  }
}
