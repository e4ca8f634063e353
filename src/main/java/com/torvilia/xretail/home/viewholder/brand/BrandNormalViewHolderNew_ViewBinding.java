/*
 * ButterKnife view binding for BrandNormalViewHolderNew: after the base binding, it assigns the
 * required main view and corner-tag ImageView, so a layout missing either id fails at bind time.
 * unbind nulls both fields and then runs the base unbind, throwing IllegalStateException if the
 * bindings were already cleared.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandNormalViewHolderNew_ViewBinding extends BrandViewHolderFactory$ViewHolder_ViewBinding {
    private BrandNormalViewHolderNew target;

    @UiThread
    public BrandNormalViewHolderNew_ViewBinding(BrandNormalViewHolderNew target, View source) {
        super(target, source);
        this.target = target;

        target.mMianView = Utils.findRequiredView(source, R.id.main_view, "field 'mMianView'");
        target.mLeftCorner = Utils.findRequiredViewAsType(source, R.id.img_corner_tag, "field 'mLeftCorner'", ImageView.class);
    }

    @Override
    public void unbind() {
        BrandNormalViewHolderNew target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMianView = null;
        target.mLeftCorner = null;

        super.unbind();
    }
}
