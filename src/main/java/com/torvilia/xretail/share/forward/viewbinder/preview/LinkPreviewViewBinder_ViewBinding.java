/*
 * Connects LinkPreviewViewBinder's title, description and brand icon fields to their views in the
 * link layout, and clears them on unbind. Each view is required, so a layout missing tv_title,
 * tv_desc or brand_icon fails at construction.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.share.R;

public class LinkPreviewViewBinder_ViewBinding implements Unbinder {
  private LinkPreviewViewBinder target;

  @UiThread
  public LinkPreviewViewBinder_ViewBinding(LinkPreviewViewBinder target, View source) {
    this.target = target;

    target.mTvLinkTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvLinkTitle'", TextView.class);
    target.mTvLinkDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvLinkDesc'", TextView.class);
    target.mLinkBrandIcon = Utils.findRequiredViewAsType(source, R.id.brand_icon, "field 'mLinkBrandIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw, rather than null the fields again.
    LinkPreviewViewBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLinkTitle = null;
    target.mTvLinkDesc = null;
    target.mLinkBrandIcon = null;
  }
}
