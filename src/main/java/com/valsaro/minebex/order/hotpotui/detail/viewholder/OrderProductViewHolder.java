/*
 * Renders one product row of the order detail list from an OrderProductItemCell and wires its
 * clicks to EventCenter or the remark dialog. createView inflates the layout once and caches every
 * child view. bind then fills those views on each (re)use and toggles visibility per field. The
 * optional shipping and payout rows are ExtraButtonHolder instances, each inflated on first need
 * and appended to the info container. setSelectable relies on productCell from the last bind. The
 * package-private click listeners read productCell and mContext back from this holder when
 * clicked.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.LabelTextView;
import com.google.gson.JsonObject;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.adapter.CellListAdapter;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderProductItemCell;

/**
 * 产品Cell视图
 */
public final class OrderProductViewHolder extends BaseViewHolder implements CellListAdapter.CheckableListener {

    /**
     * Last bound cell; ProductInfoClickListener and RemarkClickListener read it at click time, so
     * a click always acts on the most recent bind. setSelectable needs it set, so bind must run
     * first.
     */
    OrderProductItemCell productCell;

    /**
     * Parent to which the lazily created shipping and payout rows are appended.
     */
    private ViewGroup infoContainer;

    private View productInfo;
    private LabelTextView titleView;
    private ImageView productIcon;
    private TextView descView;
    private TextView totalNumView;
    private TextView feeView;
    private TextView feeIconView;
    private TextView backCashView;
    private TextView buttonView;
    private TextView promotionText;

    private ViewGroup attachPropertyContainer;
    private TextView propertyView;
    private ImageView leftIconView;

    /**
     * Stays null until a bound cell first carries payout data; after that it is kept and only
     * shown, hidden or rebound.
     */
    private ExtraButtonHolder payoutHolder;
    private ExtraButtonHolder shippingHolder;

    private TextView remarkView;

    public OrderProductViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false so the parent supplies layout params without the view being added
        // to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_product_item, parent, false);

        infoContainer = view.findViewById(R.id.product_info_container);

        productInfo = view.findViewById(R.id.product_info);
        productIcon = view.findViewById(R.id.img_product_icon);
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        totalNumView = view.findViewById(R.id.tv_total_num);
        feeView = view.findViewById(R.id.tv_order_fee);
        feeIconView = view.findViewById(R.id.tv_order_fee_icon);
        backCashView = view.findViewById(R.id.tv_order_backcash);
        buttonView = view.findViewById(R.id.btn_2);
        promotionText = view.findViewById(R.id.promotion_text);

        attachPropertyContainer = view.findViewById(R.id.ll_product_attach_property);
        propertyView = view.findViewById(R.id.tv_text);
        leftIconView = view.findViewById(R.id.left_icon);

        remarkView = view.findViewById(R.id.tv_product_remark);
        return view;
    }

    @Override
    public boolean bind(Object obj) {
        // A non-ItemCell argument throws ClassCastException; any other ItemCell subtype passes
        // through without touching the views.
        ItemCell itemCell = (ItemCell) obj;
        if (itemCell instanceof OrderProductItemCell) {
            productCell = (OrderProductItemCell) itemCell;
            // A fresh listener each bind, but it reads productCell at click time rather than
            // capturing the cell.
            productInfo.setOnClickListener(new ProductInfoClickListener(this));

            // The image type is set on the request before into() starts the load.
            ImageRequest imageRequest = ImageLoader.with(mContext).load(productCell.getLeftAreaImg());
            imageRequest.imageType = 2;
            imageRequest.into(productIcon);

            titleView.setLabel(productCell.getTitleTag());
            titleView.setText(productCell.getRightAreaTitle());
            descView.setText(productCell.getRightAreaMiddleText());
            totalNumView.setText(productCell.getRightAreaBottomRightText());
            feeView.setText(productCell.getRightAreaBottomLeftText());

            // Empty or null back-cash text hides the view, so a recycled row never shows the
            // previous cell's amount.
            String backCashText = productCell.getBackCashText();
            if (TextUtils.isEmpty(backCashText)) {
                backCashView.setVisibility(View.GONE);
            } else {
                backCashView.setVisibility(View.VISIBLE);
                backCashView.setText(backCashText);
            }

            ViewHelper.setText(promotionText, productCell.getLeftAreaText(), View.GONE);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the cell's background colour must be a valid colour string.
            promotionText.setBackgroundColor(Color.parseColor(productCell.getLeftAreaBgColor()));

            // Only the value 1 shows the icon; any other value hides it.
            if (productCell.getPropertyIconDisplay() == 1) {
                leftIconView.setVisibility(View.VISIBLE);
            } else {
                leftIconView.setVisibility(View.GONE);
            }
            String propertyText = productCell.getPropertyText();
            if (TextUtils.isEmpty(propertyText)) {
                propertyView.setVisibility(View.GONE);
            } else {
                propertyView.setVisibility(View.VISIBLE);
                propertyView.setText(propertyText);
            }
            // Must run after both views above have had their visibility set. The container
            // collapses only when both the icon and the text are GONE.
            if (leftIconView.getVisibility() == View.GONE && propertyView.getVisibility() == View.GONE) {
                attachPropertyContainer.setVisibility(View.GONE);
            } else {
                attachPropertyContainer.setVisibility(View.VISIBLE);
            }

            // An absent or empty JSON object hides the button entirely.
            if (productCell.getButton() != null && productCell.getButton().size() > 0) {
                buttonView.setVisibility(View.VISIBLE);
                JsonObject button = productCell.getButton();
                // The button object must hold a "text" member, otherwise get() returns null and
                // getAsString() throws.
                String buttonText = button.get("text").getAsString();
                if (!TextUtils.isEmpty(buttonText)) {
                    buttonView.setText(buttonText);
                    JsonObject action = button.getAsJsonObject("action");
                    // An absent or empty action clears the listener so a recycled button does not
                    // fire the previous cell's event.
                    if (action != null && action.size() > 0) {
                        ClickEvent clickEvent = ClickEventFactory.create(action);
                        buttonView.setOnClickListener(new ButtonClickListener(this, clickEvent));
                    } else {
                        buttonView.setOnClickListener(null);
                    }
                }
            } else {
                buttonView.setVisibility(View.GONE);
            }

            // The shipping row is inflated and appended on the first bind that carries data. Every
            // bind rebinds it, or hides it when the cell has no data.
            if (productCell.getShippingButton() != null && productCell.getShippingButton().size() > 0) {
                // Created and attached only once per holder, so repeated binds never append
                // duplicate rows to the container.
                if (shippingHolder == null) {
                    shippingHolder = ExtraButtonHolder.create(infoContainer);
                    infoContainer.addView(shippingHolder.itemView);
                }
                shippingHolder.itemView.setVisibility(View.VISIBLE);
                shippingHolder.bind(productCell.getShippingButton());
            } else if (shippingHolder != null) {
                shippingHolder.itemView.setVisibility(View.GONE);
            }

            // Same rule as the shipping row: created once per holder, rebound or hidden on every bind.
            if (productCell.getPayoutButton() != null && productCell.getPayoutButton().size() > 0) {
                if (payoutHolder == null) {
                    payoutHolder = ExtraButtonHolder.create(infoContainer);
                    infoContainer.addView(payoutHolder.itemView);
                }
                payoutHolder.itemView.setVisibility(View.VISIBLE);
                payoutHolder.bind(productCell.getPayoutButton());
            } else if (payoutHolder != null) {
                payoutHolder.itemView.setVisibility(View.GONE);
            }

            // The fee icon is a text glyph; empty or null hides it.
            if (!TextUtils.isEmpty(productCell.getRightAreaBottomLeftIcon())) {
                feeIconView.setVisibility(View.VISIBLE);
                feeIconView.setText(productCell.getRightAreaBottomLeftIcon());
            } else {
                feeIconView.setVisibility(View.GONE);
            }

            // Prefers text over defaultText. If both are empty the remark is hidden and bind
            // returns early, skipping the fee icon-free remaining step of attaching the remark
            // listener.
            if (productCell.mProductRemark != null) {
                remarkView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(productCell.mProductRemark.text)) {
                    remarkView.setText(productCell.mProductRemark.text);
                } else if (!TextUtils.isEmpty(productCell.mProductRemark.defaultText)) {
                    remarkView.setText(productCell.mProductRemark.defaultText);
                } else {
                    remarkView.setVisibility(View.GONE);
                    return false;
                }
                remarkView.setOnClickListener(new RemarkClickListener(this));
            } else {
                remarkView.setVisibility(View.GONE);
            }
        }
        // Every path through bind, including the early return, yields false.
        return false;
    }

    @Override
    public void setSelectable(boolean collapsed) {
        if (collapsed) {
            titleView.setLabel(null);
            feeView.setText("");
        } else {
            titleView.setLabel(productCell.getTitleTag());
            feeView.setText(productCell.getRightAreaBottomLeftText());
        }
        titleView.setText(productCell.getRightAreaTitle());
        // No shipping row exists until a bind has carried shipping data, so there is nothing to
        // toggle.
        if (shippingHolder == null) return;
        View v = shippingHolder.itemView;
        // Even when not collapsed, the row stays hidden if the current cell has no shipping data.
        if (collapsed || productCell.getShippingButton() == null || productCell.getShippingButton().size() <= 0) {
            v.setVisibility(View.GONE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 产品Extra Button
     */
    static final class ExtraButtonHolder {

        private TextView contentView;
        private TextView statusView;
        private View arrowView;

        /**
         * Package-private so the outer holder can append it to infoContainer and toggle its
         * visibility.
         */
        View itemView;

        /**
         * Inflates with the parent only for layout params; the caller must add itemView to the
         * parent itself.
         */
        public static ExtraButtonHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_order_product_item_extra_button, parent, false);
            return new ExtraButtonHolder(view);
        }

        private ExtraButtonHolder(View view) {
            itemView = view;
            contentView = itemView.findViewById(R.id.tv_text_content);
            statusView = itemView.findViewById(R.id.tv_text_status);
            arrowView = itemView.findViewById(R.id.arrow_right);
        }

        /**
         * A null argument leaves the row as it was. The object must hold "text" and "status"
         * members, otherwise getAsString() is called on null.
         */
        public void bind(JsonObject buttonData) {
            if (buttonData == null) return;
            String text = buttonData.get("text").getAsString();
            ViewHelper.setText(contentView, text, View.GONE);

            String status = buttonData.get("status").getAsString();
            ViewHelper.setText(statusView, status, View.GONE);

            JsonObject action = buttonData.getAsJsonObject("action");
            // The arrow shows for any non-null action, including an empty one, while clicks are
            // enabled only for a non-empty action.
            ViewHelper.setVisible(arrowView, action != null);
            if (action == null || action.size() <= 0) {
                itemView.setOnClickListener(null);
                return;
            }
            // The event is created once per bind and captured by the listener, so later clicks
            // dispatch exactly this action.
            final ClickEvent lEvent = ClickEventFactory.create(action);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(itemView.getContext(), lEvent);
                }
            });
        }
    }

    /**
     * Registered factory: builds a holder, then tags its root view with it so the holder can be
     * fetched back through getTag.
     */
    public static final class ProductViewHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            OrderProductViewHolder holder = new OrderProductViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
