/*
 * Lays out full-screen-width ad images in one container. bindData rebuilds the container with one
 * HotSpotImageView for each ad that has a nonzero width and height, sizing it to the ad's aspect
 * ratio. GIF URLs load through Glide and other images through ImageLoader, and a show event is
 * logged for each added view. Only the last view created is kept in mCurrentSpot, and visibility
 * changes start or stop that view's GIF.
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

public final class HeaderCapsule extends HeaderSection<List<Ads>> {

    private Context mContext;

    private LinearLayout mContainer;
    /**
     * Points at the last spot added by bindData; an empty or fully skipped list leaves the
     * previous value in place.
     */
    private HotSpotImageView mCurrentSpot;

    /**
     * Screen width from DensityUtils, read once at construction and used as every spot's width.
     */
    private int mWidth;

    public static HeaderCapsule create(Context context, ViewGroup container) {
        return new HeaderCapsule(context, container);
    }

    private HeaderCapsule(Context context, ViewGroup parent) {
        mWidth = DensityUtils.getScreenWidth(context);
        mContext = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.home_fragment_recycler_header_capsule, parent, false);
        mContainer = view.findViewById(R.id.capsule_container);
    }

    @Override
    public void bindData(List<Ads> data) {
        mContainer.removeAllViews();
        final ViewGroup container = mContainer;
        Context context = mContext;
        view.setVisibility(View.VISIBLE);
        for (int i = 0; i < data.size(); i++) {

            final Ads ads = data.get(i);

            // Skipping zero sizes keeps the division below from dividing by zero; skipped ads get
            // no view and no show event.
            if (ads.height == 0 || ads.width == 0) {
                continue;
            }

            // Integer math keeps the ad's aspect ratio at screen width: a 750x200 ad on a
            // 1080-wide screen gets 200*1080/750 = 288, truncated toward zero.
            final int height = ads.height * mWidth / ads.width;
            mCurrentSpot = new HotSpotImageView(context);
            mCurrentSpot.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(mWidth, height);
            mCurrentSpot.setLayoutParams(params);

            // A null or empty img always takes the ImageLoader branch. GIFs go through Glide at
            // IMMEDIATE priority with no transformation, which can give the GifDrawable that
            // onVisibilityChanged checks for.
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
        // Only mCurrentSpot's drawable is checked, so only the last bound spot's GIF starts or
        // stops. A non-GIF drawable or no spot makes this do nothing.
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
