/*
 * Binds one shop window panel made of a title image and two product cells. create finds the panel
 * by id inside a parent, and the constructor binds mImgTitle through ButterKnife and builds one
 * ShopWindowItemHolder per cell. bind then loads the title image and passes items to the two
 * cells.
 */
package com.torvilia.xretail.bargain.timelimit.viewholder.shopwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.sdk.model.ShopWindow;
import com.valsaro.minebex.imageloader.ImageLoader;

public class ShopWindowHolder {

    @BindView(R.id.img_shop_window_titile)
    ImageView mImgTitle;

    private View rootView;
    private Context context;

    private ShopWindowItemHolder leftItemHolder;
    private ShopWindowItemHolder rightItemHolder;

    public static ShopWindowHolder create(View parent, @IdRes int id, Context context) {
        View rootView = parent.findViewById(id);
        return new ShopWindowHolder(rootView, context);
    }

    private ShopWindowHolder(View rootView, Context context) {
        this.rootView = rootView;
        this.context = context;
        ButterKnife.bind(this, this.rootView);

        leftItemHolder = ShopWindowItemHolder.create(this.rootView, R.id.shop_window_item_1, this.context);
        rightItemHolder = ShopWindowItemHolder.create(this.rootView, R.id.shop_window_item_2, this.context);
    }

    public final void bind(ShopWindow shopWindow) {
        // A null window returns early and leaves the panel showing whatever it held before.
        if (!(shopWindow != null)) {
            return;
        }

        ImageLoader.with(context).load(shopWindow.url).into(mImgTitle);

        // items must hold at least two entries: index 0 fills the left cell and index 1 the right,
        // and any further entries are not shown.
        leftItemHolder.bind(shopWindow.items.get(0), context);
        rightItemHolder.bind(shopWindow.items.get(1), context);
    }
}
