/*
 * Fills the view fields of MiniProgramPreviewViewBinder from its inflated layout and clears them
 * again on unbind. Every lookup is required. If the layout lacks any of these IDs, or holds a view
 * of the wrong type, ButterKnife throws IllegalStateException naming the field given in the quoted
 * string.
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

public class MiniProgramPreviewViewBinder_ViewBinding implements Unbinder {
  private MiniProgramPreviewViewBinder target;

  @UiThread
  public MiniProgramPreviewViewBinder_ViewBinding(MiniProgramPreviewViewBinder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_title_icon, "field 'icon'", ImageView.class);
    target.itle = Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_title, "field 'itle'", TextView.class);
    target.programText = Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_name, "field 'programText'", TextView.class);
    target.bottomIcon = Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_bottom_icon, "field 'bottomIcon'", ImageView.class);
    target.bottomTitle = Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_bottom_title, "field 'bottomTitle'", TextView.class);
    target.mThreePic = Utils.findRequiredView(source, R.id.xr_share_forward_setting_preview_mini_program_three_pic, "field 'mThreePic'");
    target.mOnePic = Utils.findRequiredView(source, R.id.xr_share_forward_setting_preview_mini_program_one_pic, "field 'mOnePic'");
    // Both lists are built from required lookups, so none of their entries is null. mThreePics
    // always holds three views in ID order and mOnePics holds one.
    target.mThreePics = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_content_three_pic_1, "field 'mThreePics'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_content_three_pic_2, "field 'mThreePics'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_content_three_pic_3, "field 'mThreePics'", ImageView.class));
    target.mOnePics = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.brand_info_preview_mini_program_content_one_pic, "field 'mOnePics'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniProgramPreviewViewBinder target = this.target;
    // The first call sets target to null, so a second unbind throws here and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.itle = null;
    target.programText = null;
    target.bottomIcon = null;
    target.bottomTitle = null;
    target.mThreePic = null;
    target.mOnePic = null;
    target.mThreePics = null;
    target.mOnePics = null;
  }
}
