/*
 * ButterKnife binding for HeaderViewHolder: the constructor fills mHeadContainer from the root
 * view and unbind clears it again.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.bargain.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
  private HeaderViewHolder target;

  @UiThread
  public HeaderViewHolder_ViewBinding(HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if head_container is absent or not a LinearLayout, so a bad
    // layout fails at bind time.
    target.mHeadContainer = Utils.findRequiredViewAsType(source, R.id.head_container, "field 'mHeadContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadContainer = null;
  }
}
