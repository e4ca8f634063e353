/*
 * Assigns NormalAllPicTitleVH's avatar, arrow, title and small-icon fields from source by id with
 * type checks. unbind nulls all four after dropping the holder reference. A second unbind throws.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.makeramen.RoundedImageView;

public class NormalAllPicTitleVH_ViewBinding implements Unbinder {
    private NormalAllPicTitleVH target;

    @UiThread
    public NormalAllPicTitleVH_ViewBinding(NormalAllPicTitleVH target, View source) {
        this.target = target;
        // brand_info_icon must be a RoundedImageView in the layout; any other view class makes
        // this lookup throw.
        target.brandInfoIcon = Utils.findRequiredViewAsType(source, R.id.brand_info_icon, "field 'brandInfoIcon'", RoundedImageView.class);
        target.brandInfoArrow = Utils.findRequiredViewAsType(source, R.id.brand_info_arrow, "field 'brandInfoArrow'", ImageView.class);
        target.brandInfoTitle = Utils.findRequiredViewAsType(source, R.id.brand_info_title, "field 'brandInfoTitle'", TextView.class);
        target.brandMengIcon = Utils.findRequiredViewAsType(source, R.id.brand_meng_icon, "field 'brandMengIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NormalAllPicTitleVH target = this.target;
        // target is null once unbind has run, so a repeat call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.brandInfoIcon = null;
        target.brandInfoArrow = null;
        target.brandInfoTitle = null;
        target.brandMengIcon = null;
    }
}
