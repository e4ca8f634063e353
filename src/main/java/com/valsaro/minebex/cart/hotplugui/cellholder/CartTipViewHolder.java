/*
 * Draws the cart's top tip row: an optional tag strip, a title, a subtitle in an optional colour,
 * and an arrow with a click handler only when the cell is clickable. The tag is either an image
 * sized from the loaded bitmap or a text badge with a rounded, coloured background. The
 * constructor builds one TipBackgroundStyle with a 2dp corner radius. Each text-badge bind sets
 * its background colour and builds a fresh drawable from it. Image loads are asynchronous, and the
 * success callback checks that the holder still shows the same cell before applying the bitmap.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.cart.hotplugui.cell.CartTipCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TipBackgroundUtils;

/**
 * Hotplug UI 视图渲染框架
 * 购物车顶部提示title
 */

public final class CartTipViewHolder extends BackgroundCellHolder {

    /**
     * Cell from the latest bind. The image callback compares against it, and the click listener
     * reads it at click time.
     */
    CartTipCell cell;

    private LinearLayout tipContainer;
    ImageView tipIconView;
    private TextView tipTextView;
    private TextView rightTextView;
    private ImageView arrowView;
    private TextView contentView2;

    private View rootView;
    private View rightLayout;
    /**
     * One style object shared by all binds of this holder. Its backgroundColor is overwritten on
     * each text-badge bind.
     */
    private TipBackgroundUtils.TipBackgroundStyle bgStyle;

    public CartTipViewHolder(Context context) {
        super(context);

        // tipTextView is not inflated yet at this point
        TipBackgroundUtils.TipBackgroundStyle style = new TipBackgroundUtils.TipBackgroundStyle(tipTextView);
        // The 2dp radius is converted to pixels once, here, not on every bind.
        style.cornerRadius = DensityUtils.dip2px(mContext, 2f);
        this.bgStyle = style;
    }

    @Override
    public View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.cart_ui_tip, parent, false);

        tipContainer = rootView.findViewById(R.id.cart_ui_tip_ll_tips_container);
        tipIconView = rootView.findViewById(R.id.cart_ui_tip_iv_tips_icon);
        tipTextView = rootView.findViewById(R.id.cart_ui_tip_tv_tips_icon);
        contentView2 = rootView.findViewById(R.id.cart_ui_tip_tv_tip_content);
        rightTextView = rootView.findViewById(R.id.tv_tip_right);
        arrowView = rootView.findViewById(R.id.cart_ui_tip_content_arrow);
        rightLayout = rootView.findViewById(R.id.rl_tip_right);
        return rootView;
    }

    private boolean bindCell(ItemCell cell) {
        // Data that is not a CartTipCell leaves every view untouched and still returns true.
        if (!(cell instanceof CartTipCell)) {
            return true;
        }

        this.cell = (CartTipCell) cell;
        rootView.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);

        // 顶部跑马灯
        if (this.cell.mTitleTagData == null) {
            tipContainer.setVisibility(View.GONE);
        } else {
            tipContainer.setVisibility(View.VISIBLE);
            // image or text
            if (this.cell.mTitleTagData.mShowType.equals("image")) {
                tipIconView.setVisibility(View.VISIBLE);
                tipTextView.setVisibility(View.GONE);
                // Both dimensions must be nonzero before a load starts, but the cell's numbers do
                // not set the size. The displayed size is the bitmap's own pixel width and height.
                if (this.cell.mTitleTagData.mIconHeight != 0 && this.cell.mTitleTagData.mIconWidth != 0) {
                    ImageRequest request = ImageLoader.with(mContext).load(this.cell.mTitleTagData.mIcon);
                    // Captures the cell for this request. Suppose the holder binds cell A, then
                    // cell B, and A's bitmap arrives late: the field holds B, the check fails, and
                    // A's image is dropped.
                    final CartTipCell boundCell = this.cell;
                    request.listener = new ImageLoadListener() {
                        @Override
                        public void onLoadStarted(View view) {

                        }

                        @Override
                        public void onLoadSuccessed(View view, String url, Object target) {
                            if (target instanceof Bitmap && CartTipViewHolder.this.cell == boundCell) {
                                Bitmap bitmap = (Bitmap) target;
                                // Bitmap pixel dimensions are used directly, and dp2px(6) adds the
                                // right-hand gap.
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                                lp.setMargins(0, 0, DensityUtils.dp2px(6), 0);
                                tipIconView.setLayoutParams(lp);
                                tipIconView.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onLoadFailed(View view, String url, String failReason) {

                        }
                    };
                    // The load uses a listener, not into(), so the callback sets both the bitmap
                    // and its layout params.
                    request.fetch();
                }
            } else {
                tipIconView.setVisibility(View.GONE);
                ViewHelper.setTextWithVisibility(tipTextView, this.cell.mTitleTagData.mText, View.GONE);

                String frontColor = this.cell.mTitleTagData.mFontColor;
                String backgroundColor = this.cell.mTitleTagData.mBackgroundColor;

                // Adds '#' when missing, so "333333" becomes "#333333" before parsing.
                if (!this.cell.mTitleTagData.mFontColor.startsWith("#")) {
                    frontColor = "#" + this.cell.mTitleTagData.mFontColor;
                }

                if (!this.cell.mTitleTagData.mBackgroundColor.startsWith("#")) {
                    backgroundColor = "#" + this.cell.mTitleTagData.mBackgroundColor;
                }

                try {
                    tipTextView.setTextColor(Color.parseColor(frontColor));

                    // 设置 Background 的样式
                    TipBackgroundUtils.TipBackgroundStyle style = this.bgStyle;
                    // If this parse throws, the text colour already set above is replaced in the
                    // catch block by the fallback.
                    style.backgroundColor = Color.parseColor(backgroundColor);
                    // A new wrapper around tipTextView is made each bind with the shared style.
                    // Its view and style are checked before the drawable is built.
                    TipBackgroundUtils backgroundUtils = new TipBackgroundUtils(tipTextView, style);

                    if (backgroundUtils.view != null && backgroundUtils.style != null) {

                        Drawable drawable = TipBackgroundUtils.createDrawable(backgroundUtils.style);

                        // setBackground exists from API 16 (JELLY_BEAN). Older devices use the
                        // older setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            backgroundUtils.view.setBackground(drawable);
                        } else {
                            backgroundUtils.view.setBackgroundDrawable(drawable);
                        }
                    }

                } catch (IllegalArgumentException e) {
                    // Fallback: white text on the business_cart_tip_textview_bg drawable.
                    tipTextView.setTextColor(Color.WHITE);
                    tipTextView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.business_cart_tip_textview_bg));
                }
            }
        }

        // 满减信息
        ViewHelper.setText(contentView2, this.cell.mTitle);

        // 设置满减信息文字颜色
        ViewHelper.setText(rightTextView, this.cell.mSubTitle);
        // Colour is applied only for a non-empty mSubTitleColor. On an empty value or a parse
        // error, the text keeps its current colour, which may be left from an earlier bind.
        try {
            if (!TextUtils.isEmpty(this.cell.mSubTitleColor)) {
                rightTextView.setTextColor(Color.parseColor(this.cell.mSubTitleColor));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Clickable cells show the arrow and dispatch their click event. Otherwise the arrow is
        // hidden and the listener is set to null, so a reused view does not fire an earlier cell's
        // event.
        if (this.cell.isClickable()) {
            arrowView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventCenter.dispatch(mContext, CartTipViewHolder.this.cell.getClickEvent());
                }
            });
        } else {
            arrowView.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
        }
        return true;
    }

    @Override
    public boolean bind(Object data) {
        // Casts to ItemCell. Any other type throws ClassCastException.
        return bindCell((ItemCell) data);
    }

    /**
     * Makes one holder per view and stores it as the view's tag.
     */
    public static final class CartTipViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            CartTipViewHolder holder = new CartTipViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
