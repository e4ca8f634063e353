/*
 * Looks up the cell's image by id in the given view and stores it in the holder's
 * mRoundedImageView; unbind may run only once and throws on a second call.
 */
package com.torvilia.xretail.brand.detail.contents.allPics.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

/**
 * Binds the picture of one brand-area picture cell.
 */
public final class NormalAllBrandAreaPicViewHolder_ViewBinding implements Unbinder {
    private NormalAllBrandAreaPicViewHolder target;

    @UiThread
    public NormalAllBrandAreaPicViewHolder_ViewBinding(NormalAllBrandAreaPicViewHolder target, View source) {
        this.target = target;
        // Throws if the id is absent from the view or the view found is not an ImageView.
        target.mRoundedImageView = Utils.findRequiredViewAsType(source, R.id.brand_area_pic_img, "field 'mRoundedImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
