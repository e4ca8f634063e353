/*
 * Fills the four-in-one poster preview. After the base binder sets the shared title, price and
 * central image, it loads the first four brand images into four poster slots. It passes type 5 and
 * the caller's index to BasePreviewViewBinder.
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

public class FourNewPreviewViewBinder extends BasePicsPreviewViewBinder {

    @BindViews({R2.id.img_preview_1, R2.id.img_preview_2, R2.id.img_preview_3, R2.id.img_preview_4})
    List<ImageView> mPosterImgs;

    public static FourNewPreviewViewBinder create(Context context, ViewGroup parent, int index) {
        View view = LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_four_new, parent, false);
        return new FourNewPreviewViewBinder(view, index);
    }

    private FourNewPreviewViewBinder(View rootView, int index) {
        super(rootView, 5, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {

        // The base call runs first. Because img_preview_1 is bound both as imgPreview1 and as the
        // first poster slot, that view is loaded by the base and then again below with the same
        // image.
        super.bindData(brandInfo);


        //四合一海报
        if (brandInfo.imgs == null || brandInfo.imgs.size() < 4) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            ImageRequest request = ImageLoader.with(context).load(brandInfo.imgs.get(i));
            request.quality = 2;
            request.into(mPosterImgs.get(i));
        }
    }

}
