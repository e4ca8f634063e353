/*
 * Row holder that shows one advertising image for a BrandAdsModle item and opens its target link
 * on tap. Binding runs the shared base binding first, then sizes the image from the model's width
 * and height, then chooses an image loader by file type.
 */
package com.torvilia.xretail.home.viewholder.brand;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.BaseMainModle;
import com.torvilia.xretail.home.model.maininfo.BrandAdsModle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.torvilia.xretail.sdk.navigation.UrlRouter;

import io.reactivex.subjects.PublishSubject;

public class BrandBrandAdsViewHolder extends BrandViewHolderFactory.ViewHolder {

    @BindView(R.id.img_brand_ads)
    ImageView mImgBrandAds;

    @Override
    public final void bindData(BaseMainModle model, int position) {
        final BrandAdsModle brandAds = (BrandAdsModle) model;
        super.bindData(brandAds, position);

        // Sizing is skipped unless both dimensions are positive, which leaves the layout's own
        // size and keeps the division off a zero width. Example: on a 1080 px screen where 24 dp
        // is 72 px, width becomes 1008, and a 750 by 300 image gets height 1008 * 300 / 750 = 403.
        int width = brandAds.width;
        int height = brandAds.height;
        if (width > 0 && height > 0) {
            ViewGroup.LayoutParams params = mImgBrandAds.getLayoutParams();
            params.width = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(24f);
            params.height = params.width * height / width;
            mImgBrandAds.setLayoutParams(params);
        }

        // Null, empty or non-.gif URLs go through ImageLoader; a URL ending in .gif goes straight
        // to Glide with immediate priority and no transformation.
        if (TextUtils.isEmpty(brandAds.img) || !brandAds.img.endsWith(".gif")) {
            ImageRequest imageRequest = ImageLoader.with(mImgBrandAds.getContext());
            imageRequest.placeholderResId = R.drawable.xsdk_img_placeholder_white;
            imageRequest.load(brandAds.img).into(mImgBrandAds);
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.xsdk_img_placeholder_white).dontTransform();
            Glide.with(context).load(brandAds.img).apply(requestOptions).into(mImgBrandAds);
        }

        // A tap on the image opens brandAds.target through UrlRouter with no extra parameters.
        mImgBrandAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UrlRouter.openWithoutParams(brandAds.target, context);
            }
        });

    }

    public BrandBrandAdsViewHolder(View itemView, PublishSubject subject) {
        super(itemView, subject);
    }
}
