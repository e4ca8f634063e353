/*
 * Binds five views of BrandVipViewHolder by id onto its fields, after the parent binding has bound
 * the inherited ones, and clears them again in unbind. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which throws when the id is absent or the view is of another class. The
 * quoted field name appears in that error message.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.torvilia.xretail.home.R;

public class BrandVipViewHolder_ViewBinding extends BrandViewHolderFactory$ViewHolder_ViewBinding {
    private BrandVipViewHolder target;

    @UiThread
    public BrandVipViewHolder_ViewBinding(BrandVipViewHolder target, View source) {
        // The parent binding runs first, so the base holder's fields are set before this holder's
        // own.
        super(target, source);
        this.target = target;

        target.imgHomeVip = Utils.findRequiredViewAsType(source, R.id.img_home_vip, "field 'imgHomeVip'", ImageView.class);
        target.tvHomeVipContent = Utils.findRequiredViewAsType(source, R.id.tv_home_vip_content, "field 'tvHomeVipContent'", TextView.class);
        target.tvHomeVipRight = Utils.findRequiredViewAsType(source, R.id.tv_home_vip_right, "field 'tvHomeVipRight'", TextView.class);
        target.imgHomeVipRight = Utils.findRequiredViewAsType(source, R.id.img_home_vip_right, "field 'imgHomeVipRight'", ImageView.class);
        target.imgBackground = Utils.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandVipViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.imgHomeVip = null;
        target.tvHomeVipContent = null;
        target.tvHomeVipRight = null;
        target.imgHomeVipRight = null;
        target.imgBackground = null;

        // The parent is unbound last, after this holder's own fields are cleared.
        super.unbind();
    }
}
