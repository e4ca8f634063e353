/*
 * Binds the poster grid of a brand cell. Six fixed image-and-price panels are looked up by id in
 * the constructor, and bind matches panel i to poster i. Panels with a poster are shown and
 * filled; the rest are hidden. create locates this grid inside the cell's root view by id.
 */
package com.torvilia.xretail.home.viewholder.brand.brandweiget;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.BrandAdapter;
import com.torvilia.xretail.home.model.MainInfo;
import com.torvilia.xretail.home.viewholder.brand.base.BaseBrandViewHolder;
import com.torvilia.xretail.sdk.utils.ImageUtils;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.views.CustomImageView;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class BrandViewHolderImages extends BaseBrandViewHolder<MainInfo.Brand> {

    /**
     * Always holds exactly six panels, in the order of the layout ids 1 to 6.
     */
    List<ImagePrice> pricePanels = new ArrayList<>(6);

    public static BrandViewHolderImages create(View parent, PublishSubject<BrandAdapter.Event<MainInfo.Brand>> clicks) {
        View root = parent.findViewById(R.id.home_fragment_recycler_cell_band_imgs);
        return new BrandViewHolderImages(root, clicks);
    }

    public BrandViewHolderImages(View itemView, PublishSubject<BrandAdapter.Event<MainInfo.Brand>> clicks) {
        super(itemView, clicks);

        pricePanels.add(new ImagePrice(itemView.findViewById(R.id.img_product_price_1)));
        pricePanels.add(new ImagePrice(itemView.findViewById(R.id.img_product_price_2)));
        pricePanels.add(new ImagePrice(itemView.findViewById(R.id.img_product_price_3)));
        pricePanels.add(new ImagePrice(itemView.findViewById(R.id.img_product_price_4)));
        pricePanels.add(new ImagePrice(itemView.findViewById(R.id.img_product_price_5)));
        pricePanels.add(new ImagePrice(itemView.findViewById(R.id.img_product_price_6)));
    }

    @Override
    public void bind(MainInfo.Brand item, int position) {
        super.bind(item, position);

        List<String> images = new ArrayList<>();
        for (int i = 0; i < pricePanels.size(); i++) {
            // A panel is shown only when a poster exists at its index. For example, with 4
            // posters, panels 1 to 4 are shown and panels 5 and 6 are hidden. A null poster list
            // hides all six.
            boolean withPrice = item.posters != null && i < item.posters.size();

            ImagePrice imagePrice = pricePanels.get(i);

            imagePrice.setPriceVisible(withPrice);

            if (withPrice) {
                MainInfo.Poster poster = item.posters.get(i);
                images.add(poster.image);

                if (isNotEmpty(poster.image)) {
                    // Loads the thumbnail form of the image URL. An empty image clears the
                    // drawable so a recycled panel does not keep the previous item's picture.
                    ImageLoader.with(itemView.getContext()).load(ImageUtils.thumbnail(poster.image)).into(imagePrice.mImageView);
                } else {
                    imagePrice.mImageView.setImageDrawable(null);
                }

                imagePrice.mTextView.setText(poster.price);
            }
        }
    }

    /**
     * Wraps one panel's root together with its image and price views. setPriceVisible shows or
     * hides the whole panel, not only the price text.
     */
    public final static class ImagePrice {
        @BindView
        CustomImageView mImageView;
        @BindView
        TextView mTextView;

        View root;

        public ImagePrice(View root) {
            ButterKnife.bind(this, root);
            this.root = root;
        }

        public void setPriceVisible(boolean visible) {
            this.root.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
