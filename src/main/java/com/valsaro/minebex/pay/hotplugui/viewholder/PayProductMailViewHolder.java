/*
 * Binds a PayProductMailCell to a small row: an oval background tinted from the cell's integer
 * color, an optional logo taken from a bundled drawable or a remote URL, and a title label.
 * createView caches the three child views, bind delegates to bindMailCell, and the factory ties
 * each new holder to its view through the tag. bind returns false in every case.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductMailCell;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ViewUtils;

/**
 * @description 订单邮费
 */

public final class PayProductMailViewHolder extends BaseViewHolder {

    private PayProductMailCell mailCell;
    private TextView martLabelText; // 商户标签
    private TextView ralText; // 不包邮
    private ImageView overseaLogo; // 海外购的logo

    @Override
    public boolean bind(Object o) {
        return bindMailCell((ItemCell) o);
    }

    public PayProductMailViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_product_mail_cell,
                viewGroup, false);
        martLabelText = (TextView) view.findViewById(R.id.tv_mart_label);
        ralText = (TextView) view.findViewById(R.id.tv_ral);
        overseaLogo = (ImageView) view.findViewById(R.id.iv_oversea_logo);
        return view;
    }

    private boolean bindMailCell(ItemCell o) {
        if (o instanceof PayProductMailCell) {
            mailCell = (PayProductMailCell) o;
            // 绑定tip
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DensityUtils.dp2px(mContext, 5));
            drawable.setShape(GradientDrawable.OVAL);
            // The int is written as hex without zero padding, so the string parses only with 6 or
            // 8 digits. 0xFFFF4965 gives "#ffff4965" and 0xFF4965 gives "#ff4965", and both are
            // valid. 0x00FF00 gives "#ff00", which parseColor rejects with
            // IllegalArgumentException, and the catch then applies the fixed fallback color.
            String mColorStr = "#" + Integer.toHexString(mailCell.getLeftColorIcon());
            try {
                drawable.setColor(Color.parseColor(mColorStr));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                drawable.setColor(Color.parseColor("#FF4965"));
            }
            ralText.setBackgroundDrawable(drawable);
            // 绑定海外购图标
            String iconUrl = mailCell.getLeftOverseaIcon();
            // An empty value hides the logo. The exact literal token selects the bundled drawable,
            // and otherwise only strings starting with "http" are loaded as URLs. Any other
            // non-empty value shows the logo view without loading a new image into it.
            if (!TextUtils.isEmpty(iconUrl)) {
                overseaLogo.setVisibility(View.VISIBLE);
                if (TextUtils.equals(iconUrl, "img_haiwaigou")) {
                    overseaLogo.setImageResource(R.drawable.trade_over_sea_logo);
                } else {
                    if (iconUrl.startsWith("http")) {
                        ViewUtils.loadImage(mContext, overseaLogo, iconUrl);
                    }
                }
            } else {
                overseaLogo.setVisibility(View.GONE);
            }
            // 绑定商户名
            ViewUtils.setText(martLabelText, mailCell.getTitleText());
        }
        return false;
    }

    public static final class PayProductMailFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            // A fresh holder is made for every view, and the tag links the returned view to it.
            PayProductMailViewHolder payProductMailViewHolder = new PayProductMailViewHolder(context);
            View view = payProductMailViewHolder.buildView(parent);
            view.setTag(payProductMailViewHolder);
            return view;
        }
    }
}
