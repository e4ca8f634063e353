/*
 * Binds each view field of SubmitExchangeFragment to its layout view by ID, and clears the fields
 * again on unbind. The constructor looks up every field in the inflated source view and casts it
 * to the declared type, so the layout must contain all thirteen IDs with matching view classes.
 * unbind first nulls the stored target, so a second call throws IllegalStateException. It then
 * nulls every bound field, so the fragment keeps no view references afterwards.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.exchange.R;

public class SubmitExchangeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private SubmitExchangeFragment target;

  @UiThread
  public SubmitExchangeFragment_ViewBinding(SubmitExchangeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field in its message, when the ID is
    // missing from source or the view has the wrong class.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", LinearLayout.class);
    target.mServiceType = Utils.findRequiredViewAsType(source, R.id.service_type, "field 'mServiceType'", TextView.class);
    target.mProductStatus = Utils.findRequiredViewAsType(source, R.id.product_status, "field 'mProductStatus'", Spinner.class);
    target.mAsReason = Utils.findRequiredViewAsType(source, R.id.as_reason, "field 'mAsReason'", TextView.class);
    target.mAsNum = Utils.findRequiredViewAsType(source, R.id.as_num, "field 'mAsNum'", TextView.class);
    target.mAsPrice = Utils.findRequiredViewAsType(source, R.id.as_price, "field 'mAsPrice'", TextView.class);
    target.mAsDiscount = Utils.findRequiredViewAsType(source, R.id.as_discount, "field 'mAsDiscount'", TextView.class);
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEdit'", EditText.class);
    target.mInputSize = Utils.findRequiredViewAsType(source, R.id.input_size, "field 'mInputSize'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.upload_image_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind call fail at once.
    this.target = null;

    target.mIvBack = null;
    target.mHeaderContainer = null;
    target.mServiceType = null;
    target.mProductStatus = null;
    target.mAsReason = null;
    target.mAsNum = null;
    target.mAsPrice = null;
    target.mAsDiscount = null;
    target.mInputEdit = null;
    target.mInputSize = null;
    target.mRecyclerView = null;
    target.mBtnSubmit = null;
    target.mScrollView = null;
  }
}
