/*
 * Inflates the block shown above a category tab's items, appends it to the given parent, and
 * splits it into three parts the screen fills later: a sub-category grid, an ad image and a title
 * line. The grid and the ad container start hidden and stay so until the caller shows them; the
 * title line hides and shows itself when bound.
 */
package com.torvilia.xretail.bargain.category.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.category.model.ListHeader;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.imageloader.ImageLoader;

import java.util.List;

/**
 * The block above the items of a category tab: sub-categories, the tab's ad and the list header.
 */
public class CategoryViewHelper {

    public final SubCateHolder subCateHolder;
    public final View adContainer;
    public final AdHolder adHolder;
    public final ListHeaderHolder listHeaderHolder;

    public CategoryViewHelper(Activity activity, LinearLayout parent) {
        // Inflated with attachToRoot false so the parent's layout params are applied, then added
        // to the parent explicitly on the next line.
        View root = LayoutInflater.from(activity).inflate(R.layout.bargain_category_header, parent, false);
        parent.addView(root);
        subCateHolder = new SubCateHolder(activity, root.findViewById(R.id.bargain_sub_cate_container));
        adContainer = root.findViewById(R.id.bargain_cate_ad_container);
        adHolder = new AdHolder(activity, (ImageView) root.findViewById(R.id.bargain_cate_ad_img));
        listHeaderHolder = new ListHeaderHolder(root.findViewById(R.id.bargain_cate_list_header));
        subCateHolder.container.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
    }

    /** Shows the first ad of the slot; a tap opens its target. */
    public static final class AdHolder {
        private final Activity activity;
        private final ImageView image;

        AdHolder(Activity activity, ImageView image) {
            this.activity = activity;
            this.image = image;
        }

        public void bindAds(List<Ads> ads) {
            // Only the first ad is shown; ads must hold at least one entry, since get(0) throws on
            // an empty list.
            final Ads ad = ads.get(0);
            ImageLoader.with(activity).load(ad.img).into(image);
            // The listener captures this ad, so binding again replaces it with one that opens the
            // new ad.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openAd(ad, activity);
                }
            });
        }
    }

    /** The title line above the items; hidden without one. */
    public static final class ListHeaderHolder {
        private final View container;
        private final TextView title;
        private final TextView desc;

        ListHeaderHolder(View container) {
            this.container = container;
            title = container.findViewById(R.id.bargain_cate_list_header_title);
            desc = container.findViewById(R.id.bargain_cate_list_header_desc);
        }

        public void bind(ListHeader header) {
            // A null header hides the whole line; a non-null one makes it visible again, since an
            // earlier bind may have hidden it.
            if (header == null) {
                container.setVisibility(View.GONE);
                return;
            }
            container.setVisibility(View.VISIBLE);
            title.setText(header.title);
            desc.setText(header.desc);
        }
    }
}
