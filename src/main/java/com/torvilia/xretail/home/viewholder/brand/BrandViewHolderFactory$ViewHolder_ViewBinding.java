/*
 * Base ButterKnife binding for the shared brand row holder, which the ads, marketing and normal
 * row bindings extend. The fade image is looked up as optional, so a layout without that id leaves
 * mFade null, which bindData checks. unbind clears it and throws if the bindings were already
 * cleared.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandViewHolderFactory$ViewHolder_ViewBinding implements Unbinder {
    private BrandViewHolderFactory.ViewHolder target;

    @UiThread
    public BrandViewHolderFactory$ViewHolder_ViewBinding(BrandViewHolderFactory.ViewHolder target, View source) {
        this.target = target;

        target.mFade = Utils.findOptionalViewAsType(source, R.id.img_fade, "field 'mFade'", ImageView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        BrandViewHolderFactory.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFade = null;
    }
}
