/*
 * Renders the three-product poster preview, registered under type code 1. It shows up to three
 * product images with their prices, a title and subtitle line, and a brand logo, all taken from
 * one ForwardSettingBrandInfo. The matching binding class injects the views through the base
 * constructor, so bindData only reads fields and issues image-loader requests.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.List;

public class Poster3PreviewViewBinder extends BasePreviewViewBinder {
    @BindView(R.id.img_preview_brand_name)
    ImageView mPosterBrandIcon;
    @BindView(R.id.img_preview_qr)
    ImageView mImgPosterQr;
    @BindView(R.id.tv_preview_brand_name)
    TextView mTvPosterTitle;
    @BindView(R.id.tv_preview_brand_name_subtext)
    TextView mTvPosterDesc;
    @BindViews({R.id.img_preview_1, R.id.img_preview_2, R.id.img_preview_3})
    List<ImageView> mPosterImgs;
    @BindViews({R.id.poster_price1, R.id.poster_price2, R.id.poster_price3})
    List<TextView> mPrices;

    /**
     * Passes false for attachToRoot, so the caller decides when the returned binder's view is
     * added to parent.
     */
    public static Poster3PreviewViewBinder createPoster3Preview(Context context, ViewGroup parent, int index) {
        return new Poster3PreviewViewBinder(LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_3_poster, parent, false), index);
    }

    private Poster3PreviewViewBinder(View view, int index) {
        super(view, 1, index);
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        // Once the list is non-empty, the loop reads up to the first three entries, one per
        // image view.
        if (brandInfo.topThreeImages != null && brandInfo.topThreeImages.size() > 0) {
            // The size bound guards against short lists. With two images, only mPosterImgs 0 and 1
            // get a request, and the third view keeps its previous content.
            for (int index = 0; index < 3 && index < brandInfo.topThreeImages.size(); index++) {
                ImageRequest imageRequest = ImageLoader.with(context).load(brandInfo.topThreeImages.get(index));
                imageRequest.loadMode = 2;
                imageRequest.into(mPosterImgs.get(index));
            }
        }
        // The same rule applies to prices: once the list is non-empty it reads up to three entries,
        // one per price view.
        if (brandInfo.prices != null && !brandInfo.prices.isEmpty()) {
            for (int index = 0; index < 3 && index < brandInfo.prices.size(); index++) {
                // The cast hands the entry to setText as a CharSequence. A price view beyond the
                // list size is left untouched.
                ViewHelper.setText(mPrices.get(index), (CharSequence) brandInfo.prices.get(index), View.GONE);
            }
        }
        // Title and subtitle are set on every call. The images and prices above change only when
        // their lists have entries.
        ViewHelper.setText(mTvPosterTitle, brandInfo.text, View.GONE);
        ViewHelper.setText(mTvPosterDesc, brandInfo.brandSubText, View.GONE);

        // With no logo no request is made, and the previous icon stays.
        if (brandInfo.logo != null) {
            ImageRequest imageRequest = ImageLoader.with(context).load(brandInfo.logo);
            imageRequest.loadMode = 2;
            imageRequest.into(mPosterBrandIcon);
        }
    }
}
