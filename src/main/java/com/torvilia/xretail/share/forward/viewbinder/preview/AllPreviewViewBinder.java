/*
 * Fills the six-slot poster preview. create inflates the layout, the six ImageViews are bound as a
 * list in id order, and bindData loads one brand image into each slot in turn and makes that slot
 * visible. The binder passes type 3 and the caller's index to BasePreviewViewBinder.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindViews;

import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.R2;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.List;

public class AllPreviewViewBinder extends BasePreviewViewBinder {

    @BindViews({R2.id.img_preview_1, R2.id.img_preview_2, R2.id.img_preview_3, R2.id.img_preview_4, R2.id.img_preview_5, R2.id.img_preview_6})
    List<ImageView> mPosterImgs;

    /**
     * Inflates without attaching to parent, so parent only supplies the layout params and the
     * caller is the one that adds the view.
     */
    public static AllPreviewViewBinder create(Context context, ViewGroup parent, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_all, parent, false);
        return new AllPreviewViewBinder(view, index);
    }

    private AllPreviewViewBinder(View rootView, int index) {
        super(rootView, 3, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {

        // Counts the slots to fill, and a null image list gives 0. For example, with 4 images and
        // 6 slots, slots 0 to 3 are loaded and made visible, while slots 4 and 5 are not touched
        // and keep their prior state.
        int length = brandInfo.imgs == null ? 0 : Math.min(brandInfo.imgs.size(), mPosterImgs.size());
        for (int i = 0; i < length; i++) {
            ImageRequest request = ImageLoader.with(context).load(brandInfo.imgs.get(i));
            request.quality = 2;
            request.into(mPosterImgs.get(i));
            mPosterImgs.get(i).setVisibility(View.VISIBLE);
        }
    }

}
