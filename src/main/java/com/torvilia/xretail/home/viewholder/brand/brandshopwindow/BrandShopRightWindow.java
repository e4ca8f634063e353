/*
 * Fills the right shop window from a ShopWindow: a title, a description and up to two product
 * tiles, with clicks routed to URLs. bind copies the window's text into the two text views and
 * hands the first two entries of items to the two ShopItem tiles, hiding any tile that has no
 * entry. It then registers a click on the root that opens the window's target through UrlRouter.
 * Each ShopItem sizes its square image from the screen width, loads the image and price, and opens
 * its own target when tapped.
 */
package com.torvilia.xretail.home.viewholder.brand.brandshopwindow;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.sdk.model.ShopWindow;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

public final class BrandShopRightWindow {
    /**
     * The last bound data; onClick reads its target at click time, and bind uses it to skip
     * rebinding.
     */
    private ShopWindow shopWindow;
    private final TextView titleView;
    private final TextView descView;
    private final ShopItem firstItem;
    private final ShopItem secondItem;

    public BrandShopRightWindow(View view) {
        this.rootView = view;
        this.titleView = (TextView) view.findViewById(R.id.business);
        this.descView = (TextView) view.findViewById(R.id.desc);
        this.firstItem = new ShopItem(view.findViewById(R.id.shop_window_item_1));
        this.secondItem = new ShopItem(view.findViewById(R.id.shop_window_item_2));
    }

    public final void bind(ShopWindow shopWindow) {
        // Skip rebinding when the same data arrives again
        if (this.shopWindow != null && this.shopWindow.hashCode() == shopWindow.hashCode()) {
            return;
        }
        this.shopWindow = shopWindow;
        ViewHelper.setText(this.titleView, this.shopWindow.business, View.GONE);
        ViewHelper.setText(this.descView, this.shopWindow.desc, View.GONE);
        // With null or empty items, both tiles get null and hide. With one entry, only the second
        // tile hides. Entries past the second are never shown.
        if (this.shopWindow.items != null && this.shopWindow.items.size() > 0) {
            this.firstItem.bindItem(this.shopWindow.items.get(0));
        } else {
            this.firstItem.bindItem(null);
        }
        if (this.shopWindow.items != null && this.shopWindow.items.size() > 1) {
            this.secondItem.bindItem(this.shopWindow.items.get(1));
        } else {
            this.secondItem.bindItem(null);
        }
        // Each bind that isn't skipped sets a fresh listener. The listener calls onClick, which
        // reads this.shopWindow when tapped, so it follows the latest data.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BrandShopRightWindow.this.onClick(view);
            }
        });
    }

    /**
     * Set once in the constructor; it receives the click and supplies the Context used for
     * routing.
     */
    private final View rootView;

    private void onClick(View v) {
        UrlRouter.openWithoutParams(this.shopWindow.target, this.rootView.getContext());
    }

    /**
     * One product tile. Its image and price fields are filled by ButterKnife.bind through
     * BrandShopRightWindow$ShopItem_ViewBinding.
     */
    public static class ShopItem {
        @BindView(R.id.img_shop_item)
        ImageView imgShopItem;

        private View itemView;
        @BindView(R.id.tv_shop_item_price)
        TextView tvShopItemPrice;

        public ShopItem(View view) {
            itemView = view;
            ButterKnife.bind(this, view);
        }

        public final void bindItem(final ShopWindow.Item item) {
            if (item == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            // For example, a 1080 px screen at density 3 gives 115 dp = 345 px, and (1080 - 345) /
            // 4 = 735 / 4 = 183 px after integer division. That width is used for both width and
            // height, so the image is square.
            int width = (DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dip2px(115f)) / 4;
            imgShopItem.getLayoutParams().width = width;
            imgShopItem.getLayoutParams().height = width;
            ImageRequest request = ImageLoader.with(itemView.getContext()).load(item.url);
            request.loadType = 2;
            request.into(imgShopItem);
            ViewHelper.setText(tvShopItemPrice, DensityUtils.formatPrice(item.price, 100) + "", View.GONE);
            // Runs after setText, so a price of 0 hides the price view whatever text was just set.
            ViewHelper.setVisible(tvShopItemPrice, item.price != 0);
            // A tile without a target gets its listener removed and is made non-clickable, so a
            // recycled tile can't keep the previous item's click.
            if (!TextUtils.isEmpty(item.target)) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        BrandShopRightWindow.ShopItem.this.onItemClick(item, view);
                    }
                });
            } else {
                itemView.setOnClickListener(null);
                itemView.setClickable(false);
            }
        }

        private void onItemClick(ShopWindow.Item item, View view) {
            UrlRouter.openWithoutParams(item.target, itemView.getContext());
        }
    }
}
