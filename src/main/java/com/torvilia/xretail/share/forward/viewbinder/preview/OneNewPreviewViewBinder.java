/*
 * Shows a preview with a single image, registered under type code 4. The factory inflates the
 * one-new layout without attaching it to the parent. bindData lets the superclass bind its part
 * first, then loads the first entry of imgs into the one bound ImageView.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class OneNewPreviewViewBinder extends BasePicsPreviewViewBinder {
    @BindView(R.id.img_preview_1)
    ImageView imgPreview1;

    /**
     * Passes false for attachToRoot, so the caller decides when the returned binder's view is
     * added to parent.
     */
    public static OneNewPreviewViewBinder createOneNewPreview(Context context, ViewGroup parent, int index) {
        return new OneNewPreviewViewBinder(LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_one_new, parent, false), index);
    }

    private OneNewPreviewViewBinder(View view, int index) {
        super(view, 4, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        super.bindData(brandInfo);
        // When imgs is null or empty no request is made, and the view keeps whatever it showed
        // before.
        if (brandInfo.imgs != null && brandInfo.imgs.size() > 0) {
            ImageRequest imageRequest = ImageLoader.with(context).load(brandInfo.imgs.get(0));
            imageRequest.loadMode = 3;
            imageRequest.into(imgPreview1);
        }
    }
}
