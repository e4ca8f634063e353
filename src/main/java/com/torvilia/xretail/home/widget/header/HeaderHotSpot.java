/*
 * Turns a list of ads into full-width hot-spot images in one container, rebuilding it on each
 * bindData. Ads with a zero width or height are skipped. Every other ad gets a HotSpotImageView
 * whose height keeps the ad's proportions, an image from Glide for GIF URLs or from ImageLoader
 * otherwise, the ad itself as data, and a show event. mCurrentSpot ends as the last view built,
 * and onVisibilityChanged drives only that view's GIF.
 */
package com.torvilia.xretail.home.widget.header;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.HotSpotImageView;

import java.util.List;

public final class HeaderHotSpot extends HeaderSection<List<Ads>> {

    private Context mContext;
    private LinearLayout mContainer;
    /**
     * Reassigned for each ad in bindData and not reset by clear.
     */
    private HotSpotImageView mCurrentSpot;

    /**
     * Width from DensityUtils.getScreenWidth, fixed at construction and given to every spot.
     */
    private int mWidth;

    public static HeaderHotSpot create(Context context, ViewGroup container) {
        return new HeaderHotSpot(context, container);
    }

    private HeaderHotSpot(Context context, ViewGroup parent) {
        mWidth = DensityUtils.getScreenWidth(context);
        mContext = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.home_fragment_recycler_header_hot_spot, parent, false);
        mContainer = view.findViewById(R.id.hot_spot_container);
    }

    @Override
    public void bindData(List<Ads> data) {
        // Old spots are removed first so repeated binds do not pile up; visibility is restored
        // because clear sets GONE.
        mContainer.removeAllViews();
        final ViewGroup container = mContainer;
        Context context = mContext;
        view.setVisibility(View.VISIBLE);
        for (int i = 0; i < data.size(); i++) {

            final Ads ads = data.get(i);

            if (ads.height == 0 || ads.width == 0) {
                continue;
            }

            // Scales the ad's height by screen width over ad width in integer math: a 300x100 ad
            // on a 720-wide screen gets 100*720/300 = 240.
            final int height = ads.height * mWidth / ads.width;
            mCurrentSpot = new HotSpotImageView(context);
            mCurrentSpot.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(mWidth, height);
            mCurrentSpot.setLayoutParams(params);

            // isEmpty keeps endsWith from running on a null img; such ads fall to ImageLoader with
            // the white placeholder.
            if (!TextUtils.isEmpty(ads.img) && ads.img.endsWith(".gif")) {
                final RequestOptions options = new RequestOptions().priority(Priority.IMMEDIATE)
                        .placeholder(R.drawable.xsdk_img_placeholder_white)
                        .dontTransform();
                Glide.with(mContext)
                        .load(ads.img)
                        .apply(options)
                        .into(mCurrentSpot);
            } else {
                ImageRequest request = ImageLoader.with(context);
                request.placeholderResId = R.drawable.xsdk_img_placeholder_white;
                request.load(ads.img).into(mCurrentSpot);
            }

            mCurrentSpot.setData(ads);
            mCurrentSpot.setSpotClickListener(new HotSpotImageView.OnSpotClickListener() {});


            container.addView(mCurrentSpot);
            AnalyticsTracker.trackAdShowForAds(ads);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Earlier spots keep whatever animation state Glide gave them; only the last one's
        // GifDrawable is started or stopped here.
        GifDrawable drawable = mCurrentSpot != null
                && mCurrentSpot.getDrawable() instanceof GifDrawable
                ? (GifDrawable) mCurrentSpot.getDrawable() : null;
        if (isVisible) {
            if (drawable != null) {
                drawable.start();
            }
        } else {
            if (drawable != null) {
                drawable.stop();
            }
        }
    }

    @Override
    public void clear() {
        mContainer.removeAllViews();
        view.setVisibility(View.GONE);
    }
}
