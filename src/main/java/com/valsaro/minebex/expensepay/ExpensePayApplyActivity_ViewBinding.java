/*
 * Binds four views of the apply page into the activity's fields by id and nulls them on unbind;
 * each lookup is required and typed.
 */
package com.valsaro.minebex.expensepay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.android.hbview.topbar.HBTopbar;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.views.EmptyView;

public class ExpensePayApplyActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind finds it null and throws.
     */
    private ExpensePayApplyActivity target;

    @UiThread
    public ExpensePayApplyActivity_ViewBinding(ExpensePayApplyActivity target, View source) {
        this.target = target;

        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HBTopbar.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.ll_content_container, "field 'mContentContainer'", LinearLayout.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", TextView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpensePayApplyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeated unbind is caught by the check above.
        this.target = null;

        target.mTopBar = null;
        target.mContentContainer = null;
        target.mBtnSubmit = null;
        target.mEmptyView = null;
    }
}
