/*
 * Fills one product cell with an image, a title and a price, and opens the item's target through
 * UrlRouter when the cell is tapped. create finds the cell by id inside a parent, and the
 * constructor binds the three views through ButterKnife. Until bind runs, no click listener is
 * set, so a tap does nothing.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R;

import com.torvilia.xretail.sdk.model.ShopWindow;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

public class ShopWindowItemHolder {

    private View rootView;
    private Context context;

    @BindView(R.id.img_shop_item)
    ImageView imgShopItem;
    @BindView(R.id.tv_shop_item)
    TextView tvShopItem;
    @BindView(R.id.tv_shop_item_price)
    TextView tvShopItemPrice;

    public static ShopWindowItemHolder create(View parent, @IdRes int id, Context context) {
        View rootView = parent.findViewById(id);
        return new ShopWindowItemHolder(rootView, context);
    }


    private ShopWindowItemHolder(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        ButterKnife.bind(this, this.rootView);
    }

    private void onItemClick(ShopWindow.Item item, View view) {
        UrlRouter.openWithoutParams(item.target, context);
    }

    /**
     * The context argument is used only for the image load, while the tap handler uses the context
     * given at creation.
     */
    public final void bind(ShopWindow.Item item, Context context) {
        // Each bind replaces the earlier listener, so a tap opens the target of the item bound
        // last.
        rootView.setOnClickListener(v -> onItemClick(item, v));

        ImageRequest request = ImageLoader.with(context);
        request.mode = 2;
        request.load(item.url).into(imgShopItem);

        ViewHelper.setText(tvShopItem, item.text, View.GONE);
        // The price text is set even for a price of 0, but the next line hides it in that case.
        ViewHelper.setText(tvShopItemPrice, "¥" + DensityUtils.formatPrice(item.price, 100), View.GONE);
        ViewHelper.setVisible(tvShopItemPrice, item.price != 0);
    }
}
