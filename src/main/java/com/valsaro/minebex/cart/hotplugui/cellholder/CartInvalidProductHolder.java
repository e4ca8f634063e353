/*
 * Renders a cart entry whose product can no longer be bought, showing the shared image, tag, title
 * and SKU views plus two optional action buttons. createView inflates the layout and fills the
 * inherited view fields. bindProduct then lets the base class fill those fields before wiring the
 * buttons from the bound CartProductInvalidCell. The nested factory builds a holder per view and
 * tags the view with it.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductInvalidCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.ActionData;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;

public final class CartInvalidProductHolder extends CartProductBaseHolder {

    /**
     * Last invalid cell bound. Each bindProduct call reassigns it, so it always follows the most
     * recent bind.
     */
    private CartProductInvalidCell invalidCell;

    private View mProductLayout;
    private TextView addFavoriteButton;
    private TextView similarButton;

    public CartInvalidProductHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Views are looked up once per inflation. The inherited fields assigned here must be set
        // before the base bindProduct runs, because it fills them.
        View root = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_product_invalid, parent, false);
        this.rootView = root;
        mProductLayout = root.findViewById(R.id.rl_product);
        productImage = root.findViewById(R.id.cart_product_iv_product);
        imageTagView = root.findViewById(R.id.cart_product_tv_img_tag);
        titleView = root.findViewById(R.id.cart_ui_product_tv_product_title);
        skuView = root.findViewById(R.id.cart_ui_product_tv_sku);
        addFavoriteButton = root.findViewById(R.id.cart_product_btn_add_favorite);
        similarButton = root.findViewById(R.id.cart_product_btn_similar);
        return root;
    }

    @Override
    protected boolean bindProduct(ItemCell item) {
        super.bindProduct(item);
        // Any other cell type still gets the base binding above and is reported as bound. Only the
        // two extra buttons are skipped for it.
        if (!(item instanceof CartProductInvalidCell)) {
            return true;
        }
        invalidCell = (CartProductInvalidCell) item;
        // Each button's listener captures its own final ActionData. A later click therefore
        // dispatches the action of the cell bound when the listener was set, until a rebind
        // replaces the listener.
        final ActionData invalidLeftActionData = invalidCell.mInvalidLeftActionData;
        if (invalidLeftActionData != null) {
            ViewHelper.setText(addFavoriteButton, invalidLeftActionData.text, View.GONE);
            addFavoriteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventCenter.dispatch(mContext, ClickEventFactory.create(invalidLeftActionData.action));
                }
            });
        } else {
            // With no left action the button is removed from layout. This keeps a recycled view
            // from showing a previous cell's button.
            addFavoriteButton.setVisibility(View.GONE);
        }

        final ActionData invalidRightActionData = invalidCell.mInvalidRightActionData;
        if (invalidRightActionData != null) {
            ViewHelper.setText(similarButton, invalidRightActionData.text, View.GONE);
            similarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventCenter.dispatch(mContext, ClickEventFactory.create(invalidRightActionData.action));
                }
            });
        } else {
            // Same hiding rule as the left button, applied independently.
            similarButton.setVisibility(View.GONE);
        }

        return true;
    }


    public static final class CartInvalidProductHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            // The holder is created before the view exists; getView(parent) is the call that
            // triggers inflation through createView.
            CartInvalidProductHolder holder = new CartInvalidProductHolder(context);
            View view = holder.getView(parent);
            // The view is tagged with its holder so that code holding only the View can later
            // reach this holder to bind cells into it.
            view.setTag(holder);
            return view;
        }
    }
}
