/*
 * Shows the shop row of a cart block. createView inflates the layout and keeps its views. bind
 * then sets up the checkbox, the shop icon and name, an optional second icon, the right link and
 * the row tap from a CartShopCell. Each part is either shown and wired or hidden with its listener
 * cleared, because one holder is bound to different cells. Taps are not handled here; each turns
 * server data into an event for EventCenter to dispatch.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartShopCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.CtrlData;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.trade.CornerCellHolder;

/**
 * The shop row of a cart block: the checkbox that selects all of the shop's products, the shop
 * icon and name, and the link on the right (coupons of the shop).
 */
public final class ShopViewHolder extends CornerCellHolder {

    private View rootView;
    private View checkboxContainer;
    private CheckBox checkBox;
    private ImageView shopIcon;
    private TextView titleView;
    private ImageView mengIcon;
    private TextView rightTitleView;

    /** Last bound cell; the listeners read it when tapped. */
    CartShopCell cell;

    public ShopViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_shop, parent, false);
        checkboxContainer = rootView.findViewById(R.id.cart_shop_checkbox_container);
        checkBox = rootView.findViewById(R.id.cart_shop_checkbox);
        shopIcon = rootView.findViewById(R.id.cart_shop_iv_icon);
        titleView = rootView.findViewById(R.id.cart_shop_tv_title);
        mengIcon = rootView.findViewById(R.id.cart_shop_iv_meng_icon);
        rightTitleView = rootView.findViewById(R.id.cart_shop_tv_right_title);
        return rootView;
    }

    @Override
    public boolean bind(Object data) {
        // Other data leaves every view as the previous bind set it.
        if (!(data instanceof CartShopCell)) {
            return true;
        }
        cell = (CartShopCell) data;

        // Without checkbox data the whole checkbox area is hidden, whatever enable or mIsSelected
        // say.
        if (cell.mCheckboxCtrlData != null) {
            checkboxContainer.setVisibility(View.VISIBLE);
            // An enabled checkbox takes its checked or normal drawable from mIsSelected, and the
            // container, not the box itself, takes the tap.
            if (cell.enable) {
                checkBox.setEnabled(true);
                checkBox.setButtonDrawable(cell.mIsSelected ? R.drawable.business_cart_selector_checked : R.drawable.business_cart_selector_normal);
                checkboxContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads cell when tapped, so the action comes from the cell bound last,
                        // and a new event is created on each tap.
                        EventCenter.dispatch(mContext, ClickEventFactory.create(cell.mCheckboxCtrlData.action));
                    }
                });
            } else {
                // A disabled checkbox gets its own drawable and loses its listener, so a tap does
                // nothing.
                checkBox.setEnabled(false);
                checkBox.setButtonDrawable(R.drawable.business_cart_selector_disable);
                checkboxContainer.setOnClickListener(null);
            }
        } else {
            checkboxContainer.setVisibility(View.GONE);
        }

        // Both icons follow one rule: a null or empty URL hides the image view, otherwise the
        // image is loaded and shown.
        if (!TextUtils.isEmpty(cell.mShopIconUrl)) {
            shopIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).load(cell.mShopIconUrl).into(shopIcon);
        } else {
            shopIcon.setVisibility(View.GONE);
        }
        ViewHelper.setHtmlText(titleView, cell.mLeftTitle);
        if (!TextUtils.isEmpty(cell.mMengIcon)) {
            mengIcon.setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).load(cell.mMengIcon).into(mengIcon);
        } else {
            mengIcon.setVisibility(View.GONE);
        }

        // Captured in a final local, so this listener keeps the CtrlData of this bind, unlike the
        // other listeners, which read cell when tapped.
        final CtrlData rightTitle = cell.mRightTitleCtrlData;
        if (rightTitle != null) {
            ViewHelper.setText(rightTitleView, rightTitle.text, View.GONE);
            // With no action the listener is cleared, so the text shows but does nothing when
            // tapped.
            rightTitleView.setOnClickListener(rightTitle.action == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(mContext, ClickEventFactory.create(rightTitle.action));
                }
            });
        } else {
            // No right-title data hides the view.
            rightTitleView.setVisibility(View.GONE);
        }

        if (cell.getClickEvent() != null) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(mContext, cell.getClickEvent());
                }
            });
        } else {
            // Clears a row listener left from an earlier cell that had a click event.
            rootView.setOnClickListener(null);
        }
        return true;
    }

    public static final class ShopViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            ShopViewHolder holder = new ShopViewHolder(context);
            View view = holder.buildView(parent);
            // Tags the view with its holder so the holder can be found from the view.
            view.setTag(holder);
            return view;
        }
    }
}
