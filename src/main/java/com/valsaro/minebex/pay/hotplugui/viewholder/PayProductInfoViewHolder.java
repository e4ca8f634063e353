/*
 * Renders one product row of the payment page from a PayProductInfoCell. createView inflates the
 * layout and caches its child views in fields, and bind, which relies on those fields and so must
 * run after it, copies the cell's icon, title, SKU, price, rebate, quantity, promotion, services,
 * remark and alert data into them. The remark, alert and service areas are hidden when their data
 * is absent. The nested factory creates one holder per view, has it build the view and stores the
 * holder in the view's tag. bind returns false for every input.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEventFactory;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.Alert;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductInfoCell;
import com.valsaro.minebex.trade.navigation.PriceFormatter;
import com.valsaro.minebex.trade.remark.RemarkDialog;
import com.valsaro.minebex.utils.ClipboardUtils;
import com.valsaro.minebex.utils.PriceUtils;
import com.valsaro.minebex.utils.ViewUtils;

import library.colortextview.view.ColorTextView;

/**
 * @description <p>支付页，特卖单商品信息</p>
 */

public final class PayProductInfoViewHolder extends BaseViewHolder {

    private ImageView productIcon; // 商品图标
    private ColorTextView titleText; // 标题
    private TextView promotionText; // 优惠信息
    private TextView descText; // SKU
    private TextView orderFeeText; // 价格
    private TextView totalNumText; // 数量
    private TextView cashBackText; // 返现金额
    private TextView remarkText; // 备注
    private LinearLayout serviceContainer; // 服务列表

    private ViewGroup alertContainer; // 问号容器
    private TextView alertTipText; // 文本
    private ImageView alertIcon; // icon

    /**
     * The last bound cell. The remark click listener reads this field when tapped, so it opens the
     * remark of whatever cell is bound at that moment, not necessarily the one bound when the
     * listener was set.
     */
    PayProductInfoCell cell;

    @Override
    public boolean bind(Object o) {
        // The cast comes before the type check, so an argument that is not an ItemCell throws
        // ClassCastException. An ItemCell of another subtype, or null, binds nothing.
        ItemCell itemCell = (ItemCell) o;
        if (itemCell instanceof PayProductInfoCell) {
            this.cell = (PayProductInfoCell) itemCell;
            // 绑定icon
            String icon = cell.getLeftIcon();
            Context context = this.mContext;
            ImageView imageView = productIcon;
            if (!TextUtils.isEmpty(icon)) {
                ImageRequest imageRequest = ImageLoader.with(context).load(icon);
                imageRequest.roundingType = 2;
                imageRequest.prepare().into(imageView);
            }
            // 绑定标题
            ViewUtils.setText(titleText, cell.getTitleText());
            // 绑定sku
            ViewUtils.setText(descText, cell.getSKU());
            // 绑定价格
            String realPayFee = cell.getPrice();
            // The price may start with the yuan sign. The sign is stripped, the rest is parsed,
            // and a positive value is turned into whole hundredths with rounding before
            // formatting. For example, "¥0.29" becomes 0.29, and 0.29 * 100 is 28.999999999999996,
            // which Math.round brings to 29. A non-positive parse result shows the original
            // string, sign included.
            if (!TextUtils.isEmpty(realPayFee)) {
                if (realPayFee.startsWith("¥")) {
                    realPayFee = realPayFee.substring(1);
                }
                double price = PriceUtils.parseDouble(realPayFee);
                if (price > 0) {
                    CharSequence cs = PriceFormatter.formatPrice("¥", (int) Math.round(price * 100), 14);
                    orderFeeText.setText(cs);
                } else {
                    orderFeeText.setText(cell.getPrice());
                }
            }
            // 绑定返现费用
            ViewHelper.setText(cashBackText, cell.getVipRebateFee(), View.GONE);
            // 绑定数量
            ViewHelper.setText(totalNumText, cell.getNum(), View.GONE);
            // 绑定优惠文案
            ViewHelper.setText(this.promotionText, cell.getPromotion(), View.GONE);
            // 绑定服务
            ViewHelper.setVisible(serviceContainer, StringUtils.isNotEmpty(cell.getServices()));
            // Visibility is decided first, from whether the services string is empty. The
            // container is then handed to showServices in either case.
            ClipboardUtils.showServices(serviceContainer, cell.getServices());
            // 绑定备注按钮
            if (cell.mProductRemark != null) {
                remarkText.setVisibility(View.VISIBLE);
                // Precedence is the remark's own text, then its defaultText. If both are empty,
                // the button is hidden and no click listener is attached here. A null remark
                // object also hides the button.
                boolean hasRemark = true;
                if (!TextUtils.isEmpty(cell.mProductRemark.text)) {
                    remarkText.setText(cell.mProductRemark.text);
                } else if (!TextUtils.isEmpty(cell.mProductRemark.defaultText)) {
                    remarkText.setText(cell.mProductRemark.defaultText);
                } else {
                    remarkText.setVisibility(View.GONE);
                    hasRemark = false;
                }
                if (hasRemark) {
                    remarkText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RemarkDialog.show(mContext, cell.mProductRemark);
                        }
                    });
                }
            } else {
                remarkText.setVisibility(View.GONE);
            }

            // 绑定问号容器
            if (cell.mAlertActionData == null) {
                alertContainer.setVisibility(View.GONE);
            } else {
                alertContainer.setVisibility(View.VISIBLE);
                // This is held in a final local so the listener dispatches the action of the alert
                // bound in this call, even if the cell field changes later.
                final Alert alertData = cell.mAlertActionData;
                ViewHelper.setText(alertTipText, alertData.tip, View.GONE);
                if (alertData.action == null) {
                    alertIcon.setVisibility(View.GONE);
                } else {
                    alertIcon.setVisibility(View.VISIBLE);
                    alertIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action becomes a click event only when the icon is tapped, not
                            // at bind time.
                            EventCenter.dispatch(mContext, ClickEventFactory.create(alertData.action));
                        }
                    });
                }
            }
        }
        return false;
    }

    public PayProductInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        // attachToRoot is false, so the parent's layout params are applied while attaching is left
        // to the caller. Each lookup below expects its id in this layout, because bind calls
        // methods on these views without null checks.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_product_info_cell,
                viewGroup, false);
        productIcon = (ImageView) view.findViewById(R.id.img_product_icon);
        titleText = (ColorTextView) view.findViewById(R.id.tv_title);
        promotionText = (TextView) view.findViewById(R.id.promotion_text);
        descText = (TextView) view.findViewById(R.id.tv_desc);
        orderFeeText = (TextView) view.findViewById(R.id.tv_order_fee);
        totalNumText = (TextView) view.findViewById(R.id.tv_total_num);
        cashBackText = (TextView) view.findViewById(R.id.tv_order_cash_back);
        remarkText = (TextView) view.findViewById(R.id.tv_product_remark);
        serviceContainer = (LinearLayout) view.findViewById(R.id.ll_service_container);
        alertContainer = (ViewGroup) view.findViewById(R.id.alert_question_container);
        alertTipText = (TextView) view.findViewById(R.id.alert_question_tip);
        alertIcon = (ImageView) view.findViewById(R.id.alert_question_iv);
        return view;
    }

    public static final class PayProductInfoFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            // A fresh holder is made for every view, and the tag ties the returned view to the
            // holder that fills it.
            PayProductInfoViewHolder payProductInfoViewHolder = new PayProductInfoViewHolder(context);
            View view = payProductInfoViewHolder.buildView(parent);
            view.setTag(payProductInfoViewHolder);
            return view;
        }
    }
}
