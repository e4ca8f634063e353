/*
 * Connects MaterialAreaVH's annotated fields to the views of its inflated layout and disconnects
 * them again. The constructor finds each view by id in source, checks its type and stores it on
 * the target, failing if one is absent. unbind clears the same fields and forgets the target, so
 * it can succeed only once per binding.
 */
package com.torvilia.xretail.brand.detail.contents.material;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.LabelTextView;
import com.valsaro.minebex.views.SelectableRoundedImageView;
import com.valsaro.minebex.views.SquareRoundedImageView;

public class MaterialAreaVH_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks the bindings as cleared.
   */
  private MaterialAreaVH target;

  @UiThread
  public MaterialAreaVH_ViewBinding(MaterialAreaVH target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // field name is used in that error message.
    target.llCommentLayout = Utils.findRequiredViewAsType(source, R.id.ll_comment_layout, "field 'llCommentLayout'", LinearLayout.class);
    target.llPics = Utils.findRequiredViewAsType(source, R.id.ll_pics, "field 'llPics'", LinearLayout.class);
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.ll_video, "field 'llVideo'", FrameLayout.class);
    target.imgProductVideo = Utils.findRequiredViewAsType(source, R.id.img_product5, "field 'imgProductVideo'", SelectableRoundedImageView.class);
    target.tvMaterialTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_title, "field 'tvMaterialTitle'", TextView.class);
    target.tvMaterialSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_material_sub_title, "field 'tvMaterialSubTitle'", TextView.class);
    target.tvMaterialMore = Utils.findRequiredViewAsType(source, R.id.tv_material_more, "field 'tvMaterialMore'", TextView.class);
    target.tvMaterialContent = Utils.findRequiredViewAsType(source, R.id.tv_material_content, "field 'tvMaterialContent'", TextView.class);
    // plantCursiveLayout is declared as a plain View, so no type check is needed.
    target.plantCursiveLayout = Utils.findRequiredView(source, R.id.plant_cursive_layout, "field 'plantCursiveLayout'");
    target.plantCursiveImg = Utils.findRequiredViewAsType(source, R.id.plant_cursive_img, "field 'plantCursiveImg'", ImageView.class);
    target.plantCursiveTitle = Utils.findRequiredViewAsType(source, R.id.plant_cursive_title, "field 'plantCursiveTitle'", LabelTextView.class);
    target.plantCursiveDesc = Utils.findRequiredViewAsType(source, R.id.plant_cursive_desc, "field 'plantCursiveDesc'", TextView.class);
    // The four slots are built in id order, matching imgProducts indices 0 to 3. listFilteringNull
    // would drop nulls, but every lookup here is required, so the list always holds four views.
    target.imgProducts = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.img_product1, "field 'imgProducts'", SquareRoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_product2, "field 'imgProducts'", SquareRoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_product3, "field 'imgProducts'", SquareRoundedImageView.class),
        Utils.findRequiredViewAsType(source, R.id.img_product4, "field 'imgProducts'", SquareRoundedImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialAreaVH target = this.target;
    // A second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared first; the field nulling that follows then releases the
    // holder's view references.
    this.target = null;

    target.llCommentLayout = null;
    target.llPics = null;
    target.llVideo = null;
    target.imgProductVideo = null;
    target.tvMaterialTitle = null;
    target.tvMaterialSubTitle = null;
    target.tvMaterialMore = null;
    target.tvMaterialContent = null;
    target.plantCursiveLayout = null;
    target.plantCursiveImg = null;
    target.plantCursiveTitle = null;
    target.plantCursiveDesc = null;
    target.imgProducts = null;
  }
}
