/*
 * Stores the activity's back icon, title and subtitle views from the source view in its fields,
 * and nulls them on unbind. The layout must hold all three ids with the given classes, or
 * construction throws.
 */
package com.torvilia.xretail.store.selfproduct;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.store.R;

public final class SelfProductPublishHomeActivity_ViewBinding implements Unbinder {
  private SelfProductPublishHomeActivity target;

  @UiThread
  public SelfProductPublishHomeActivity_ViewBinding(SelfProductPublishHomeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or its view is not of the named class.
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.back_icon, "field 'backIcon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelfProductPublishHomeActivity target = this.target;
    // A second call throws, because the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIcon = null;
    target.title = null;
    target.subtitle = null;
  }
}
