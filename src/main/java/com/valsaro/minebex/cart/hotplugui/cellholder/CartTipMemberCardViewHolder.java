/*
 * Draws a cart tip card row in one of two layout variants: new when TradeConfig.isOldVipUi() is
 * false, old when it is true. Each variant fills a tag strip (an icon or a coloured text badge), a
 * left title and a right title with its own text size, and sends row clicks to EventCenter.
 * createView must run before bind, because bindCell writes straight into the views createView
 * looks up and stores in fields. The last bound cell is kept in a field, and the click listener
 * reads it at click time. The nested factory makes one holder per view and stores it as that
 * view's tag.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipMemberCardCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.TradeConfig;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * @desc:购物车中每一项都是ViewHolder,操作的个体是当前的ViewHolder
 */
@Deprecated
public final class CartTipMemberCardViewHolder extends CornerCellHolder {

    /**
     * Cell from the latest bindCell call. The click listeners read this field when the click
     * happens, not when they are created, so a reused holder dispatches the event of the cell it
     * now shows.
     */
    CartTipMemberCardCell cell;
    private ImageView tipIconView;
    private TextView tipTextView;
    private TextView leftText;
    private TextView rightText;
    private ImageView rightArrowView;
    private View tipContainer;

    /**
     * Views of the new-style layout. They mirror the old-style fields above one for one, except
     * that there is no arrow view.
     */
    private TextView newTipTextView;
    private ImageView newTipIconView;
    private View newTipContainer;
    private View oldVipLayout;
    private View newVipLayout;
    private TextView newLeftText;
    private TextView newRightText;
    private View rootView;

    public CartTipMemberCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Inflated with attachToRoot false so the caller adds it to the parent. It is kept in
        // rootView because every bind changes its visibility and replaces its click listener.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_tip_member_card, parent, false);
        tipContainer = rootView.findViewById(R.id.cart_ui_tip_card_ll_tips_container);
        tipIconView = rootView.findViewById(R.id.cart_ui_tip_card_iv_tips_icon);
        tipTextView = rootView.findViewById(R.id.cart_ui_tip_card_tv_tips_icon);
        leftText = rootView.findViewById(R.id.cart_ui_tip_card_tv_left);
        rightText = rootView.findViewById(R.id.cart_ui_tip_card_tv_right);
        rightArrowView = rootView.findViewById(R.id.cart_ui_tip_card_iv_right);

        newTipContainer = rootView.findViewById(R.id.new_cart_ui_tip_card_ll_tips_container);
        newTipIconView = rootView.findViewById(R.id.new_cart_ui_tip_card_iv_tips_icon);
        newTipTextView = rootView.findViewById(R.id.new_cart_ui_tip_card_tv_tips_icon);
        newLeftText = rootView.findViewById(R.id.new_cart_ui_tip_card_tv_left);
        newRightText = rootView.findViewById(R.id.new_cart_ui_tip_card_tv_right);

        newVipLayout = rootView.findViewById(R.id.new_vip_ui_layout);
        oldVipLayout = rootView.findViewById(R.id.old_vip_ui_layout);
        return rootView;
    }

    /**
     * Takes any ItemCell but acts only on a CartTipMemberCardCell. Any other type leaves the views
     * as they were. The method returns true on every path.
     */
    private boolean bindCell(ItemCell cell) {
        if (cell instanceof CartTipMemberCardCell) {
            this.cell = (CartTipMemberCardCell) cell;

            // The layout is chosen on every bind from TradeConfig.isOldVipUi(), and the other layout
            // is hidden so only one shows. Both branches fill parallel views the same way; only
            // the old layout also loads the arrow image.
            if (!TradeConfig.isOldVipUi()) {
                rootView.setVisibility(View.VISIBLE);
                newVipLayout.setVisibility(View.VISIBLE);
                oldVipLayout.setVisibility(View.GONE);
                // 跑马灯
                if (this.cell.mTitleTagData == null) {
                    // Without tag data the whole tag strip is hidden, and icon and text are left
                    // as they were.
                    newTipContainer.setVisibility(View.GONE);
                } else {
                    newTipContainer.setVisibility(View.VISIBLE);
                    // image or text
                    if (this.cell.mTitleTagData.mShowType.equals("image")) {
                        newTipIconView.setVisibility(View.VISIBLE);
                        newTipTextView.setVisibility(View.GONE);
                        // Size is overridden only when both dimensions are nonzero. Each value is
                        // halved before dp conversion, so width 60 and height 32 become 30dp by
                        // 16dp, with a 6dp right margin. When either is zero, the view keeps the
                        // layout params it already has, which may come from an earlier bind.
                        if (this.cell.mTitleTagData.mIconHeight != 0 && this.cell.mTitleTagData.mIconWidth != 0) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, this.cell.mTitleTagData.mIconWidth / 2f), DensityUtils.dip2px(mContext, this.cell.mTitleTagData.mIconHeight / 2f));
                            lp.setMargins(0, 0, DensityUtils.dip2px(mContext, 6), 0);
                            newTipIconView.setLayoutParams(lp);
                        }
                        // The icon URL is loaded whether or not the size was overridden.
                        ImageLoader.with(mContext).load(this.cell.mTitleTagData.mIcon).into(newTipIconView);
                    } else {
                        newTipIconView.setVisibility(View.GONE);
                        newTipTextView.setVisibility(View.VISIBLE);
                        ViewHelper.setTextWithVisibility(newTipTextView, this.cell.mTitleTagData.mText, View.GONE);

                        // Colours may arrive with or without a leading '#'. The prefix is added
                        // when missing, so "ff0000" becomes "#ff0000", the form Color.parseColor
                        // accepts.
                        String frontColor = this.cell.mTitleTagData.mFontColor;
                        String backgroundColor = this.cell.mTitleTagData.mBackgroundColor;
                        if (!this.cell.mTitleTagData.mFontColor.startsWith("#")) {
                            frontColor = "#" + this.cell.mTitleTagData.mFontColor;
                        }
                        if (!this.cell.mTitleTagData.mBackgroundColor.startsWith("#")) {
                            backgroundColor = "#" + this.cell.mTitleTagData.mBackgroundColor;
                        }

                        // Color.parseColor throws IllegalArgumentException for an unparseable
                        // string. Even when only the background fails, the catch resets the text
                        // colour too, so both fall back to the fixed pair together.
                        try {
                            newTipTextView.setTextColor(Color.parseColor(frontColor));
                            newTipTextView.setBackgroundColor(Color.parseColor(backgroundColor));
                        } catch (IllegalArgumentException e) {
                            newTipTextView.setTextColor(Color.parseColor("#ffffff"));
                            newTipTextView.setBackgroundColor(Color.parseColor("#f2174c"));
                        }
                    }
                }

                // 满减
                ViewHelper.setText(newLeftText, this.cell.mTitle);

                ViewHelper.setText(newRightText, this.cell.mRightTitle);
                // TextView.setTextSize(float) reads the value in sp. A value of 14 from the cell
                // therefore scales with the user's font setting.
                newRightText.setTextSize(this.cell.mRightTitleSize);
                // A new listener replaces the old one on each bind. It reads the cell field when
                // clicked, not the cell captured at bind time.
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventCenter.dispatch(mContext, CartTipMemberCardViewHolder.this.cell.getClickEvent());
                    }
                });
            } else {
                // The old layout follows the same steps, using the old-style views.
                rootView.setVisibility(View.VISIBLE);
                newVipLayout.setVisibility(View.GONE);
                oldVipLayout.setVisibility(View.VISIBLE);
                // 跑马灯
                if (this.cell.mTitleTagData == null) {
                    tipContainer.setVisibility(View.GONE);
                } else {
                    tipContainer.setVisibility(View.VISIBLE);
                    // image or text
                    if (this.cell.mTitleTagData.mShowType.equals("image")) {
                        tipIconView.setVisibility(View.VISIBLE);
                        tipTextView.setVisibility(View.GONE);
                        if (this.cell.mTitleTagData.mIconHeight != 0 && this.cell.mTitleTagData.mIconWidth != 0) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, this.cell.mTitleTagData.mIconWidth / 2f), DensityUtils.dip2px(mContext, this.cell.mTitleTagData.mIconHeight / 2f));
                            lp.setMargins(0, 0, DensityUtils.dip2px(mContext, 6), 0);
                            tipIconView.setLayoutParams(lp);
                        }
                        ImageLoader.with(mContext).load(this.cell.mTitleTagData.mIcon).into(tipIconView);
                    } else {
                        tipIconView.setVisibility(View.GONE);
                        tipTextView.setVisibility(View.VISIBLE);
                        ViewHelper.setTextWithVisibility(tipTextView, this.cell.mTitleTagData.mText, View.GONE);

                        String frontColor = this.cell.mTitleTagData.mFontColor;
                        String backgroundColor = this.cell.mTitleTagData.mBackgroundColor;
                        if (!this.cell.mTitleTagData.mFontColor.startsWith("#")) {
                            frontColor = "#" + this.cell.mTitleTagData.mFontColor;
                        }
                        if (!this.cell.mTitleTagData.mBackgroundColor.startsWith("#")) {
                            backgroundColor = "#" + this.cell.mTitleTagData.mBackgroundColor;
                        }

                        try {
                            tipTextView.setTextColor(Color.parseColor(frontColor));
                            tipTextView.setBackgroundColor(Color.parseColor(backgroundColor));
                        } catch (IllegalArgumentException e) {
                            tipTextView.setTextColor(Color.parseColor("#ffffff"));
                            tipTextView.setBackgroundColor(Color.parseColor("#f2174c"));
                        }
                    }
                }

                // 左侧标题
                ViewHelper.setText(leftText, this.cell.mTitle);

                // 右侧金额提示
                ViewHelper.setText(rightText, this.cell.mRightTitle);
                rightText.setTextSize(this.cell.mRightTitleSize);
                // Only the old layout loads the arrow image, from mRightArrow. The new layout has
                // no arrow view.
                ViewHelper.loadImage(rightArrowView, this.cell.mRightArrow, mContext);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventCenter.dispatch(mContext, CartTipMemberCardViewHolder.this.cell.getClickEvent());
                    }
                });
            }
        }
        // Returns true even when the data was not a CartTipMemberCardCell.
        return true;
    }

    @Override
    public boolean bind(Object data) {
        // The cast throws ClassCastException when data is not an ItemCell. A null value passes the
        // cast and is then ignored by the instanceof check.
        return bindCell((ItemCell) data);
    }

    /**
     * Builds a fresh holder for each view and attaches it as the view's tag, so the holder can be
     * found again from the view.
     */
    public static final class CartTipMemberCardViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            CartTipMemberCardViewHolder holder = new CartTipMemberCardViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
