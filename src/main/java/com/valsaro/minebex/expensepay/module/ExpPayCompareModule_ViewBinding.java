/*
 * Binder that assigns the compare module's four view fields from a root view and clears them again
 * on unbind.
 */
package com.valsaro.minebex.expensepay.module;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsaro.minebex.corebusiness.R;

/**
 * Compare Module Binding
 *
 */
public class ExpPayCompareModule_ViewBinding implements Unbinder {
    private ExpPayCompareModule target;

    @UiThread
    public ExpPayCompareModule_ViewBinding(ExpPayCompareModule target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or a view of the wrong class, throws, and the
        // quoted field name appears in that error.
        target.mCompareTitle = Utils.findRequiredViewAsType(source, R.id.compare_title, "field 'mCompareTitle'", TextView.class);
        target.mCheckExample = Utils.findRequiredViewAsType(source, R.id.check_example, "field 'mCheckExample'", TextView.class);
        target.mCompareDesc = Utils.findRequiredViewAsType(source, R.id.compare_desc, "field 'mCompareDesc'", TextView.class);
        target.mImgList = Utils.findRequiredViewAsType(source, R.id.img_list, "field 'mImgList'", RecyclerView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ExpPayCompareModule target = this.target;
        // unbind works only once; a second call throws because the first call set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");


        this.target = null;
        target.mCompareTitle = null;
        target.mCheckExample = null;
        target.mCompareDesc = null;
        // After unbind the module's view fields are null, so module methods that touch them must
        // not run afterwards.
        target.mImgList = null;
    }
}
