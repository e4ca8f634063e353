/*
 * Shows a vertical stack of full-width ad images. create inflates the root view once. Each bind
 * makes it visible, clears the inner container and adds one image per ad with usable size. GIF
 * URLs load through Glide and others through ImageLoader, and an impression is recorded for each
 * added image.
 */
package com.torvilia.xretail.sdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvilia.xretail.sdk.R;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.views.SpotImageView;

import java.util.List;

public final class HotSpotView {

    private int screenWidth;
    private ViewGroup container;
    private Context context;
    public View rootView;

    public static HotSpotView create(Context context, ViewGroup viewGroup) {
        return new HotSpotView(context, viewGroup);
    }

    /**
     * The passed container is only the parent for inflating with attachToRoot false, so it
     * supplies layout params without adding rootView; the caller must add rootView itself. The
     * field is then replaced by the inner container.
     */
    private HotSpotView(Context context, ViewGroup container) {
        screenWidth = DensityUtils.getScreenWidth(context);
        this.container = container;
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.xretail_sdk_recycler_hot_spot, container, false);
        this.container = rootView.findViewById(R.id.hot_spot_container);
    }

    public void bind(List<Ads> list) {
        rootView.setVisibility(View.VISIBLE);
        container.removeAllViews();
        addSpots(container, context, list);
    }

    private void addSpots(ViewGroup container, Context context, List<Ads> ads) {
        for (int i = 0; i < ads.size(); i++) {
            final Ads ad = ads.get(i);
            if (ad.height == 0 || ad.width == 0) {
                continue;
            }
            // Ads with zero width or height are skipped, avoiding division by zero; others keep
            // their aspect ratio at screen width, in integer math: 750 by 300 on a 1080 px screen
            // gives 300 * 1080 / 750 = 432 px.
            int adheight = ad.height * screenWidth / ad.width;
            SpotImageView spot = new SpotImageView(context);
            spot.setScaleType(ImageView.ScaleType.FIT_XY);
            spot.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, adheight));
            if (!TextUtils.isEmpty(ad.img) && ad.img.endsWith(".gif")) {
                RequestOptions requestOptions = new RequestOptions().priority(Priority.IMMEDIATE).placeholder(R.drawable.xsdk_img_placeholder_white).dontTransform();
                Glide.with(context).load(ad.img).apply(requestOptions).into(spot);
            } else {
                ImageRequest imageRequest = ImageLoader.with(context);
                imageRequest.placeholderResId = R.drawable.xsdk_img_placeholder_white;
                imageRequest.load(ad.img).into(spot);
            }
            spot.setData(ad);
            spot.setSpotClickListener(new SpotImageView.SpotClickListener() {});
            container.addView(spot);
            // The position is the index in the list, counting skipped entries.
            AnalyticsTracker.trackAdShowWithPosition(ad, i);
        }
    }
}
