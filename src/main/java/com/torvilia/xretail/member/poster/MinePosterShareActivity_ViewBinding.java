/*
 * Wires the poster share screen's views into MinePosterShareActivity fields and clears them again.
 * The constructor looks up each view by id in the given source view and assigns it to the target.
 * unbind nulls the same fields and forgets the target, so it must run after construction and only
 * once.
 */
package com.torvilia.xretail.member.poster;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.member.R;

public class MinePosterShareActivity_ViewBinding implements Unbinder {
  private MinePosterShareActivity target;

  @UiThread
  public MinePosterShareActivity_ViewBinding(MinePosterShareActivity target, View source) {
    this.target = target;

    target.mPosterView = Utils.findRequiredViewAsType(source, R.id.member_vip_poster, "field 'mPosterView'", ImageView.class);
    target.mShareWechat = Utils.findRequiredViewAsType(source, R.id.share_wechat, "field 'mShareWechat'", LinearLayout.class);
    target.mShareTimeline = Utils.findRequiredViewAsType(source, R.id.share_timeline, "field 'mShareTimeline'", LinearLayout.class);
    target.mSaveImage = Utils.findRequiredViewAsType(source, R.id.save_image, "field 'mSaveImage'", LinearLayout.class);
    // mClose and mLoadingView are bound as plain View, so no class check is made on them, unlike
    // the four lookups above.
    target.mClose = Utils.findRequiredView(source, R.id.member_vip_poster_close, "field 'mClose'");
    target.mLoadingView = Utils.findRequiredView(source, R.id.member_vip_poster_loading, "field 'mLoadingView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MinePosterShareActivity target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPosterView = null;
    target.mShareWechat = null;
    target.mShareTimeline = null;
    target.mSaveImage = null;
    target.mClose = null;
    target.mLoadingView = null;
  }
}
