/*
 * Shows a coupon row made of a left icon, left and right titles, an optional arrow and a tappable
 * container. createView looks up the five views. bind casts the data to ItemCell and hands it to
 * bindCoupon, which fills the views only when the cell is a CartCouponCell. A tap dispatches the
 * cell's click event through EventCenter.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartCouponCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.views.CustomImageView;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public final class CartCouponHolder  extends CornerCellHolder {

    private CustomImageView iconView;
    private TextView leftTitleView;
    private TextView rightTitleView;
    private ImageView arrowView;
    private LinearLayout container;

    /**
     * Package-private and replaced on each bind of a CartCouponCell. The click listener reads it
     * when tapped, so a tap uses whichever cell was bound last.
     */
    CartCouponCell cell;

    public CartCouponHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_coupon, parent, false);
        container = view.findViewById(R.id.cart_coupon_ll_container);
        iconView = view.findViewById(R.id.cart_coupon_iv_icon);
        leftTitleView = view.findViewById(R.id.cart_coupon_tv_left_title);
        rightTitleView = view.findViewById(R.id.cart_coupon_tv_right_title);
        arrowView = view.findViewById(R.id.cart_coupon_iv_arrow);
        return view;
    }

    @Override
    public boolean bind(Object data) {
        // An argument that is not an ItemCell makes this cast throw ClassCastException. A null
        // argument passes the cast and is then rejected by instanceof in bindCoupon.
        return bindCoupon((ItemCell) data);
    }

    private boolean bindCoupon(ItemCell _cell) {
        if (_cell instanceof CartCouponCell) {
            cell = (CartCouponCell) _cell;
            ViewHelper.loadImage(iconView, cell.mLeftIconUrl, mContext);
            ViewHelper.setText(leftTitleView, cell.mLeftTitle, View.GONE);
            ViewHelper.setText(rightTitleView, cell.mRightTitle, View.GONE);
            // The arrow shows only when mIsShowArrow is true. GONE also removes its space from the
            // layout.
            arrowView.setVisibility(cell.mIsShowArrow ? View.VISIBLE : View.GONE);
            // Without a click event the listener is removed, so a tap action from an earlier cell
            // does not stay on the container.
            if (cell.getClickEvent() != null) {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both cell and its event are read at the moment of the tap, not at bind
                        // time.
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                container.setOnClickListener(null);
            }
        }
        // Returns false for every input.
        return false;
    }

    public static final class CartCouponHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            final CartCouponHolder viewHolder = new CartCouponHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }

}
