/*
 * Shows an after-sale product row: a picture, a title and a price on a white background, and
 * tapping anywhere on the row opens the product's target link. The constructor inflates the layout
 * and finds the three child views. setItemCell loads the image, sets both texts and installs the
 * row click handler, or hides the row for any cell that is not an AsProductCell. The click handler
 * reads the stored cell, and a nested factory builds the view and tags it with itself.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsProductCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.views.CustomImageView;

public class AsProductView extends RelativeLayout implements ItemViewHolder {

    private CustomImageView productIcon;
    private TextView productName;
    private TextView currentPrice;

    private AsProductCell cell;

    public AsProductView(Context context) {
        this(context, null);
    }

    public AsProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.as_product_view, this);

        productIcon = (CustomImageView) findViewById(R.id.img_product_icon0);
        productName = (TextView) findViewById(R.id.tv_product_name);
        currentPrice = (TextView) findViewById(R.id.tv_current_price);
    }

    @Override
    public void setItemCell(ItemCell itemCell) {
        if (itemCell instanceof AsProductCell) {
            // Visibility is restored here because an earlier bind to another cell type may have
            // set it to GONE.
            setVisibility(VISIBLE);
            cell = (AsProductCell) itemCell;
            ImageRequest imageRequest = ImageLoader.with(getContext()).load(cell.getItemImgUrl());
            imageRequest.placeholderType = 2;
            imageRequest.into(productIcon);

            productName.setText(cell.getTitle());
            currentPrice.setText(cell.getPrice());

            // The listener is set on the whole layout, so the entire row is the tap target; it is
            // replaced on every bind.
            setOnClickListener(view -> onProductClick(view));
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Uses the cell from the latest bind; this runs only after setItemCell has stored a cell,
     * since that is where the listener is set.
     */
    private void onProductClick(View view) {
        UrlRouter.openWithoutParams(cell.getTarget(), getContext());
    }

    @Override
    public View getView() {
        return this;
    }

    public final static class AsProductViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder viewHolder = new AsProductView(context);
            View childrenView = viewHolder.getView();
            childrenView.setTag(R.id.tag_refund_view, viewHolder);
            return childrenView;
        }
    }
}
