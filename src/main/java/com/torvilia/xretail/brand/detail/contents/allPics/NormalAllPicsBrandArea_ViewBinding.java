/*
 * Binds five views of NormalAllPicsBrandArea from source: the header image, two body texts, the
 * RecyclerView of pictures and the body RelativeLayout. unbind releases them after clearing the
 * holder reference. The class is final and marked for the UI thread, and each instance may be
 * unbound once.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;

public final class NormalAllPicsBrandArea_ViewBinding implements Unbinder {
    private NormalAllPicsBrandArea target;

    @UiThread
    public NormalAllPicsBrandArea_ViewBinding(NormalAllPicsBrandArea target, View source) {
        this.target = target;
        // Each lookup throws when its id is missing or of another type, so all five ids must be in
        // the view passed as source.
        target.mImgBrandHeader = Utils.findRequiredViewAsType(source, R.id.img_brand_header, "field 'mImgBrandHeader'", ImageView.class);
        target.mTvBrandBodyTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_body_title, "field 'mTvBrandBodyTitle'", TextView.class);
        target.mTvBrandBodyInfo = Utils.findRequiredViewAsType(source, R.id.tv_brand_body_info, "field 'mTvBrandBodyInfo'", TextView.class);
        // rv_brand_body_pics must be an androidx RecyclerView for the cast to pass.
        target.mRvBrandBodyPics = Utils.findRequiredViewAsType(source, R.id.rv_brand_body_pics, "field 'mRvBrandBodyPics'", RecyclerView.class);
        target.mRlBrandBody = Utils.findRequiredViewAsType(source, R.id.rl_brand_body, "field 'mRlBrandBody'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        NormalAllPicsBrandArea target = this.target;
        // A null target means unbind already ran; calling it again throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mImgBrandHeader = null;
        target.mTvBrandBodyTitle = null;
        target.mTvBrandBodyInfo = null;
        target.mRvBrandBodyPics = null;
        target.mRlBrandBody = null;
    }
}
