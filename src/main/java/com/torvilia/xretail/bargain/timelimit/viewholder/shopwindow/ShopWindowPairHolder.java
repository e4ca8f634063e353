/*
 * Groups two shop window panels shown side by side. The constructor finds the left and right panel
 * views by id under rootView, builds a ShopWindowHolder for each and exposes them through public
 * fields for binding.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R;

public final class ShopWindowPairHolder {

    public View rootView;
    private Context context;

    public ShopWindowHolder leftHolder;
    public ShopWindowHolder rightHolder;

    public ShopWindowPairHolder(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        ButterKnife.bind(this, this.rootView);

        leftHolder = ShopWindowHolder.create(this.rootView, R.id.brand_shop_window_left, this.context);
        rightHolder = ShopWindowHolder.create(this.rootView, R.id.brand_shop_window_right, this.context);
    }
}
