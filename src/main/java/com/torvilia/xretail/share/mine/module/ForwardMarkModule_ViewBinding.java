/*
 * Fills a ForwardMarkModule's title, description and switch fields by id from source, throwing if
 * any is missing or of another type. unbind nulls the three fields and throws if it is called
 * again.
 */
package com.torvilia.xretail.share.mine.module;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class ForwardMarkModule_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null state is what the double-unbind check tests.
   */
  private ForwardMarkModule target;

  @UiThread
  public ForwardMarkModule_ViewBinding(ForwardMarkModule target, View source) {
    this.target = target;

    target.payOnlineTitle = Utils.findRequiredViewAsType(source, R.id.forward_mark_title, "field 'payOnlineTitle'", TextView.class);
    target.payOnlineDesc = Utils.findRequiredViewAsType(source, R.id.forward_mark_desc, "field 'payOnlineDesc'", TextView.class);
    target.minePayOnlineSwitch = Utils.findRequiredViewAsType(source, R.id.mine_forward_mark_switch, "field 'minePayOnlineSwitch'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardMarkModule target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payOnlineTitle = null;
    target.payOnlineDesc = null;
    target.minePayOnlineSwitch = null;
  }
}
