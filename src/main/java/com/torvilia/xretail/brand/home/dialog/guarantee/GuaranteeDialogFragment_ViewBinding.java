/*
 * Connects the annotated view fields of GuaranteeDialogFragment to views in an inflated layout.
 * The constructor looks up each id in the source view and assigns the matching field. unbind
 * clears all of them and succeeds only once.
 */
package com.torvilia.xretail.brand.home.dialog.guarantee;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.MaxHeightRecyclerView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;

public class GuaranteeDialogFragment_ViewBinding implements Unbinder {
    private GuaranteeDialogFragment target;

    @UiThread
    public GuaranteeDialogFragment_ViewBinding(GuaranteeDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has a different type, and
        // names the field in the message. mClose only has to exist, so it is looked up as a plain
        // View.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", MaxHeightRecyclerView.class);
        target.mBtnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mBtnOk'", AdvancedTextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mClose = Utils.findRequiredView(source, R.id.brand_ic_glo_close, "field 'mClose'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GuaranteeDialogFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBtnOk = null;
        target.mTvTitle = null;
        target.mClose = null;
    }
}
