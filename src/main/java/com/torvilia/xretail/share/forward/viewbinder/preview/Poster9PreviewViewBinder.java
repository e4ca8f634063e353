/*
 * Renders the nine-product poster preview, registered under type code 2. It shows three rows of
 * three images with prices, plus a title, subtitle and brand logo. The constructor wraps each row
 * view in a PosterPreviewViewBinderItem that binds its own image and price lists. bindData then
 * splits topThreeImages and prices into consecutive groups of three, one group per row.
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
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.R;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class Poster9PreviewViewBinder extends BasePreviewViewBinder {
    @BindView(R.id.img_preview_brand_name)
    ImageView mPosterBrandIcon;
    @BindView(R.id.img_preview_qr)
    ImageView mImgPosterQr;
    @BindView(R.id.tv_preview_brand_name)
    TextView mTvPosterTitle;
    @BindView(R.id.tv_preview_brand_name_subtext)
    TextView mTvPosterDesc;

    /**
     * Rows are kept in a fixed order, and a row's position decides which slice of the lists it
     * shows.
     */
    private List<PosterPreviewViewBinderItem> items = new ArrayList<>();

    public static Poster9PreviewViewBinder createPoster9Preview(Context context, ViewGroup parent, int index) {
        return new Poster9PreviewViewBinder(LayoutInflater.from(context).inflate(R.layout.xr_share_forward_setting_preview_9_poster, parent, false), index);
    }

    private Poster9PreviewViewBinder(View view, int index) {
        super(view, 2, index);
        // The base constructor has already assigned this.view, so the row views can be looked up
        // here. Adding them in this order maps poster_item_1 to entries 0 to 2, poster_item_2 to 3
        // to 5, and poster_item_3 to 6 to 8.
        items.add(new PosterPreviewViewBinderItem(this.view.findViewById(R.id.poster_item_1)));
        items.add(new PosterPreviewViewBinderItem(this.view.findViewById(R.id.poster_item_2)));
        items.add(new PosterPreviewViewBinderItem(this.view.findViewById(R.id.poster_item_3)));
    }

    @Override
    public final void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo) {
        if (brandInfo.topThreeImages != null && !brandInfo.topThreeImages.isEmpty()) {
            for (PosterPreviewViewBinderItem item : items) {
                // indexOf gives the row's 1-based number. PosterPreviewViewBinderItem does not
                // override equals, so each row object finds its own position.
                int index = items.indexOf(item) + 1;
                // A row is filled only when its whole group exists. With seven images, rows 1 and
                // 2 take entries 0 to 2 and 3 to 5. Row 3 needs nine entries and gets nothing, so
                // entry 6 is unused.
                if (brandInfo.topThreeImages.size() >= index * 3) {
                    List<String> subList = brandInfo.topThreeImages.subList((index - 1) * 3, index * 3);
                    if (subList != null && subList.size() == 3) {
                        for (int i = 0; i < 3; i++) {
                            ImageRequest imageRequest = ImageLoader.with(item.itemView.getContext());
                            imageRequest.loadMode = 2;
                            imageRequest.load(subList.get(i)).into(item.mPosterImgs.get(i));
                        }
                    }
                }
                // Rows without a full group are hidden, such as row 3 in the seven-image case.
                // This runs only when the list is non-empty, so an empty or null list leaves every
                // row's visibility as it was.
                ViewHelper.setVisible(item.itemView, brandInfo.topThreeImages.size() >= index * 3);
            }
        }
        if (brandInfo.prices != null && !brandInfo.prices.isEmpty()) {
            for (PosterPreviewViewBinderItem item : items) {
                int index = items.indexOf(item) + 1;
                // Prices use the same groups of three. A row lacking a full group keeps its old
                // prices, and its visibility is not changed here.
                if (brandInfo.prices.size() >= index * 3) {
                    List<String> subList = brandInfo.prices.subList((index - 1) * 3, index * 3);
                    if (subList != null && subList.size() == 3) {
                        for (int i = 0; i < 3; i++) {
                            ViewHelper.setText(item.mPosterPrices.get(i), (CharSequence) subList.get(i), View.GONE);
                        }
                    }
                }
            }
        }

        // Title and subtitle are set on every call, while the logo is loaded only when present.
        ViewHelper.setText(mTvPosterTitle, brandInfo.text, View.GONE);
        ViewHelper.setText(mTvPosterDesc, brandInfo.brandSubText, View.GONE);

        if (brandInfo.logo != null) {
            ImageRequest imageRequest = ImageLoader.with(context).load(brandInfo.logo);
            imageRequest.loadMode = 2;
            imageRequest.into(mPosterBrandIcon);
        }
    }

    /**
     * Holds one poster row: its root view plus the image and price lists bound from inside that
     * row.
     */
    public static class PosterPreviewViewBinderItem {
        public View itemView;
        @BindViews({R.id.poster_img1, R.id.poster_img2, R.id.poster_img3})
        List<ImageView> mPosterImgs;
        @BindViews({R.id.poster_price1, R.id.poster_price2, R.id.poster_price3})
        List<TextView> mPosterPrices;

        public PosterPreviewViewBinderItem(View itemView) {
            this.itemView = itemView;
            // Binding against itemView, not the whole layout, keeps the repeated IDs scoped to
            // this row.
            ButterKnife.bind(this, itemView);
        }
    }
}
