/*
 * Wires the five annotated fields of GuaranteeViewHolder to views in the row layout and clears
 * them on unbind. The same rules apply as in the dialog's binding: every lookup is required, and
 * unbind works only once.
 */
package com.torvilia.xretail.brand.home.dialog.guarantee;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public class GuaranteeViewHolder_ViewBinding implements Unbinder {
    private GuaranteeViewHolder target;

    @UiThread
    public GuaranteeViewHolder_ViewBinding(GuaranteeViewHolder target, View source) {
        this.target = target;

        // Each lookup fails at once with the field named in the exception if the id is absent or
        // the view is not of the declared type. mGuaranteeRoot accepts any ViewGroup, so the
        // layout can choose its container.
        target.mGuaranteeIcon = Utils.findRequiredViewAsType(source, R.id.guarantee_icon, "field 'mGuaranteeIcon'", ImageView.class);
        target.mGuaranteeRoot = Utils.findRequiredViewAsType(source, R.id.guarantee_root, "field 'mGuaranteeRoot'", ViewGroup.class);
        target.mGuaranteeTitle = Utils.findRequiredViewAsType(source, R.id.guarantee_title, "field 'mGuaranteeTitle'", TextView.class);
        target.mGuaranteeDesc = Utils.findRequiredViewAsType(source, R.id.guarantee_desc, "field 'mGuaranteeDesc'", TextView.class);
        target.mRightIcon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'mRightIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GuaranteeViewHolder target = this.target;
        // Only the first unbind succeeds; after that the null target makes every later call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the holder's references to the row's views.
        target.mGuaranteeIcon = null;
        target.mGuaranteeRoot = null;
        target.mGuaranteeTitle = null;
        target.mGuaranteeDesc = null;
        target.mRightIcon = null;
    }
}
