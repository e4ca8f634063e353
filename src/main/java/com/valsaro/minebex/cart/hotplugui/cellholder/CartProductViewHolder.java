/*
 * Shows one cart product as a swipeable row with price, struck-through original price, promotion
 * icon, remark, quantity picker and a delete button. createView inflates the layout and caches its
 * child views, and bindProduct then fills them from a CartProductPreCell. Taps do not change cart
 * data here: each one posts a ClickEvent through EventCenter, and the quantity buttons also update
 * the shown number at once. The nested factory builds a holder and stores it as the row view's
 * tag.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.CustomContentDialog;
import com.torvilia.xretail.sdk.widget.SwipeMenuLayout;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.cart.hotplugui.cell.CartProductPreCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.ActionCtrlData;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.model.NumPickerCtrlData;
import com.valsaro.minebex.trade.navigation.PriceFormatter;
import com.valsaro.minebex.trade.remark.RemarkDialog;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.DoubleClickUtils;
import com.valsaro.minebex.views.CustomImageView;

import library.colortextview.view.ColorTextView;

public final class CartProductViewHolder extends CartProductBaseHolder {
    TextView editNum;
    /**
     * Text-tap action from the current cell's quantity data, replaced on every bind; the shared
     * dialog's validator reads this field, so it always posts the latest cell's action.
     */
    ClickEvent numEditAction;
    /**
     * Created lazily on the first quantity tap and then reused by every later bind of this holder.
     */
    CustomContentDialog numInputDialog;
    /**
     * Cell from the most recent bind; the product and remark click handlers read it when tapped,
     * not when bound.
     */
    CartProductPreCell productCell;
    private TextView pricePrefix;
    private ImageView pricePrefixIcon;
    private View deleteView;
    private SwipeMenuLayout swipeMenu;
    private View productView;
    private ImageView minusIcon;
    private View numPickerContainer;
    private TextView origPriceText;
    private ImageView plusIcon;
    private TextView priceText;
    private TextView remarkText;

    public CartProductViewHolder(Context contextRef) {
        super(contextRef);
    }

    @Override
    public final View createView(ViewGroup group) {
        // Inflated without attaching, since the parent list adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cart_ui_product_pre, group, false);
        // rootView and the image, tag, title and sku views are inherited fields that the base bind
        // code uses.
        this.rootView = view;
        this.swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swip_menu);
        this.deleteView = view.findViewById(R.id.cart_ui_product_delete);
        this.productView = view.findViewById(R.id.rl_product);
        this.productImage = (CustomImageView) view.findViewById(R.id.cart_product_iv_product);
        this.imageTagView = (TextView) view.findViewById(R.id.cart_product_tv_img_tag);
        this.titleView = (ColorTextView) view.findViewById(R.id.cart_ui_product_tv_product_title);
        this.skuView = (TextView) view.findViewById(R.id.cart_ui_product_tv_sku);
        this.pricePrefixIcon = (ImageView) view.findViewById(R.id.cart_ui_price_prefix_img);
        this.pricePrefix = (TextView) view.findViewById(R.id.cart_ui_price_prefix);
        this.priceText = (TextView) view.findViewById(R.id.cart_ui_product_tv_price);
        this.origPriceText = (TextView) view.findViewById(R.id.cart_ui_product_tv_ori_price);
        TextView textView = this.origPriceText;
        // strike-through, anti-aliased
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        this.editNum = (TextView) view.findViewById(R.id.cart_ui_show_product_tv_edit_num);
        this.minusIcon = (ImageView) view.findViewById(R.id.cart_ui_show_product_tv_num_minus);
        this.plusIcon = (ImageView) view.findViewById(R.id.cart_ui_show_product_tv_num_plus);
        this.remarkText = (TextView) view.findViewById(R.id.cart_ui_show_product_remark);
        this.numPickerContainer = view.findViewById(R.id.cart_ui_show_product_num_picker_container);
        return view;
    }

    @Override
    protected final boolean bindProduct(ItemCell cell) {
        super.bindProduct(cell);
        if (cell instanceof CartProductPreCell) {
            // The listener is attached before productCell is assigned, which is fine because
            // onProductClick only reads productCell once a tap happens.
            this.productView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    CartProductViewHolder.this.onProductClick(view);
                }
            });
            this.productCell = (CartProductPreCell) cell;
            // Price is formatted with a yuan symbol at a 14f size argument.
            this.priceText.setText(PriceFormatter.formatPrice("¥", this.productCell.mPrice, 14.0f));
            ViewHelper.setText(this.origPriceText, this.productCell.mOrigPrice);
            ViewHelper.setText(this.pricePrefix, this.productCell.mPricePrefix);
            // The prefix icon is shown only for a non-empty promotion icon list, and just the
            // first icon is loaded.
            ViewHelper.setVisible(this.pricePrefixIcon, (this.productCell.mPromotionIcons == null || this.productCell.mPromotionIcons.isEmpty()) ? false : true);
            if (!(this.productCell.mPromotionIcons == null || this.productCell.mPromotionIcons.isEmpty())) {
                ViewHelper.loadIcon(this.pricePrefixIcon, this.context, this.productCell.mPromotionIcons.get(0), 12.0f);
            }
            // A remark object with a non-empty text is preferred over its defaultText. If both are
            // empty the view is hidden and no click listener is set.
            if (this.productCell.mProductRemark == null) {
                this.remarkText.setVisibility(View.GONE);
            } else {
                this.remarkText.setVisibility(View.VISIBLE);
                boolean hasRemark = true;
                if (!TextUtils.isEmpty(this.productCell.mProductRemark.text)) {
                    this.remarkText.setText(this.productCell.mProductRemark.text);
                } else if (TextUtils.isEmpty(this.productCell.mProductRemark.defaultText)) {
                    this.remarkText.setVisibility(View.GONE);
                    hasRemark = false;
                } else {
                    this.remarkText.setText(this.productCell.mProductRemark.defaultText);
                }
                if (hasRemark) {
                    this.remarkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            RemarkDialog.show(CartProductViewHolder.this.context, CartProductViewHolder.this.productCell.mProductRemark);
                        }
                    });
                }
            }
            // These locals are final so the click handlers capture this bind's data. For example,
            // value 3 makes minus show 2 and plus show 4, even on repeated taps before the next
            // bind.
            final NumPickerCtrlData mNumPickerActionData = this.productCell.mNumPickerActionData;
            if (mNumPickerActionData == null) {
                this.numPickerContainer.setVisibility(View.GONE);
            } else {
                this.numPickerContainer.setVisibility(View.VISIBLE);
                final int value = mNumPickerActionData.mValue;
                this.numEditAction = mNumPickerActionData.getTextClickAction();
                this.editNum.setText(String.valueOf(value));
                this.editNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        {
                            if (numEditAction != null) {
                                // The dialog's prefilled text comes from the value at the first
                                // bind only, so setInputText below refreshes it on every show.
                                if (numInputDialog == null) {
                                    numInputDialog = new CustomContentDialog.Builder(context).addMessage(
                                            (CharSequence) "数量").addNumberEditText(
                                            "请输入数量", String.valueOf(value), true, new CustomContentDialog.InputValidator() {
                                                @Override
                                                public final boolean validate(String input) {
                                                    // An empty or non-positive entry shows a toast and
                                                    // returns true without posting. A positive entry is
                                                    // added as the "num" param, and the action is
                                                    // posted, returning false.
                                                    if (TextUtils.isEmpty(input) || DensityUtils.parseInt(input) <= 0) {
                                                        ToastUtil.showToast("亲，至少留下一件吧！");
                                                        return true;
                                                    }
                                                    CartProductViewHolder.this.numEditAction.putParam("num", input);
                                                    EventCenter.post(CartProductViewHolder.this.context, CartProductViewHolder.this.numEditAction);
                                                    return false;
                                                }
                                            }).setLeftButton("取消").setRightButton("确定").build();
                                }
                                // Resets the field to this bind's quantity, dropping any text left
                                // from a previous, cancelled edit.
                                CartProductViewHolder.this.numInputDialog.setInputText(String.valueOf(value));
                                CartProductViewHolder.this.numInputDialog.show();
                            }
                        }
                    }
                });
                // A quantity of 1 gets the disabled minus icon, and the click handler below
                // ignores taps in that case.
                this.minusIcon.setImageResource(value == 1 ? R.drawable.ic_funline_minus_disable : R.drawable.ic_funline_minus);
                this.minusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        {
                            // The fast-double-click guard and the value != 1 check both must pass.
                            // The number is then shown one lower before the minus action is
                            // posted.
                            if (!DoubleClickUtils.isFastDoubleClick() && value != 1) {
                                CartProductViewHolder.this.editNum.setText(String.valueOf(value - 1));
                                EventCenter.post(CartProductViewHolder.this.context, mNumPickerActionData.getMinusClickAction());
                            }
                        }
                    }
                });
                // The plus icon is always drawn enabled. The limit is checked only when it is
                // tapped.
                this.plusIcon.setImageResource(R.drawable.ic_funline_plus);
                this.plusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        {
                            if (!DoubleClickUtils.isFastDoubleClick()) {
                                // The limit toast fires only when value exactly equals mMaxValue.
                                // For example, value 5 with max 5 shows the "at most 5" message,
                                // and value 4 shows 5 and posts the plus action.
                                if (value == mNumPickerActionData.mMaxValue) {
                                    ToastUtil.showToast("每人最多只能购买" + value + "件");
                                } else {
                                    CartProductViewHolder.this.editNum.setText(String.valueOf(value + 1));
                                    EventCenter.post(CartProductViewHolder.this.context, mNumPickerActionData.getPlusClickAction());
                                }
                            }
                        }
                    }
                });
            }
            // The delete action, if present, is turned into a fresh event with ClickEventFactory
            // on each tap.
            final ActionCtrlData mDeleteActionData = this.productCell.mDeleteActionData;
            if (mDeleteActionData != null) {
                this.deleteView.setVisibility(View.VISIBLE);
                this.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        {
                            EventCenter.post(CartProductViewHolder.this.context, ClickEventFactory.create(mDeleteActionData.action));
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the delete area's space in the swipe layout.
                this.deleteView.setVisibility(View.INVISIBLE);
            }
        }
        // Runs for every cell type, so a recycled row never reappears with its swipe menu still
        // open. Any exception is printed and ignored so the bind still completes.
        try {
            this.swipeMenu.closeMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always reports success, including for cells that are not CartProductPreCell and so only
        // get the base binding.
        return true;
    }

    private void onProductClick(View v) {
        // Posts the click event supplied by the bound cell, so the cell decides what a product tap
        // does.
        EventCenter.post(this.context, this.productCell.getClickEvent());
    }

    /**
     * Builds a row view for the list and tags it with its holder, so the holder can be retrieved
     * later from the view.
     */
    public static final class CartProductViewHolderFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            CartProductViewHolder viewHolder = new CartProductViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
