/*
 * Renders one product row of an order: image, optional corner tag image, labelled title, price,
 * after-sale, profit, extra fund, SKU, quantity, an info badge with its own background, a services
 * strip and an optional tap action. onCreateView must run first because it caches every child view
 * that bindCell writes to. bindCell stores the cell in a field, and both the click listener and
 * setSimpleMode read that field later, so each works from the most recently bound cell. Simple
 * mode hides price, profit, the title label and services, and leaving it restores them from that
 * cell.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.LabelTextView;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.adapter.simplemode.SimpleModeView;
import com.valsaro.minebex.order.hotpotui.cell.OrderProductCell;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.ClipboardUtils;

public final class OrderProductHolder extends CornerCellHolder implements SimpleModeView {
    private LabelTextView titleView;
    private TextView priceView;
    private TextView skuView;
    private TextView numView;
    private TextView productInfoView;
    private ImageView productIcon, productIconTag;
    private TextView afterSaleView;

    private TextView profitView;

    private TextView extraFundView;

    private RelativeLayout container;
    /**
     * Package-private; replaced on each matching bind and read later by the click listener and
     * setSimpleMode, so both act on the latest bound cell.
     */
    OrderProductCell cell;
    private LinearLayout serviceContainer;

    public OrderProductHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        // Delegates to bindCell, whose result is false for every input.
        return bindCell((ItemCell) itemcell);
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_product_view, viewGroup, false);
        priceView = view.findViewById(R.id.order_list_tv_product_price);
        titleView = view.findViewById(R.id.order_list_tv_product_title);
        skuView = view.findViewById(R.id.order_list_tv_sku);
        numView = view.findViewById(R.id.order_list_tv_num);
        productInfoView = view.findViewById(R.id.order_list_iv_product_info);
        productIcon = view.findViewById(R.id.order_list_iv_product_icon);
        productIconTag = view.findViewById(R.id.order_list_iv_product_icon_tag);
        afterSaleView = view.findViewById(R.id.order_list_tv_after_sale);
        container = view.findViewById(R.id.order_list_ll_product_container);
        profitView = view.findViewById(R.id.order_list_tv_profit);
        extraFundView = (TextView) view.findViewById(R.id.order_list_extra_fund);
        serviceContainer = (LinearLayout) view.findViewById(R.id.ll_service_container);
        return view;
    }

    private boolean bindCell(ItemCell itemCell) {
        if (itemCell instanceof OrderProductCell) {
            cell = (OrderProductCell) itemCell;
            // With an empty image URL no request is made, and the icon is cleared so a reused view
            // drops an earlier image.
            if (!TextUtils.isEmpty(cell.getProductImageUrl())) {
                ImageRequest request;
                request = ImageLoader.with(mContext).load(cell.getProductImageUrl());
                request.defaultImageType = 2;
                request.centerCrop().into(productIcon);
            } else {
                productIcon.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(cell.getProductImageTagUrl())) {
                // The tag image is visible only when it has a URL, and is hidden otherwise so a
                // reused row does not show a previous product's tag.
                productIconTag.setVisibility(View.VISIBLE);
                ImageRequest request;
                request = ImageLoader.with(mContext).load(cell.getProductImageTagUrl());
                request.width = Integer.MIN_VALUE;
                request.into(productIconTag);
            } else {
                productIconTag.setVisibility(View.GONE);
            }
            //顶部标签
            titleView.setLabel(cell.getTitleTag());
            //商品标题
            titleView.setText(cell.getTitle());
            //商品价格
            ViewHelper.setText(priceView, cell.getPrice());
            //售后文案
            ViewHelper.setText(afterSaleView, cell.getRefund());
            //佣金文案
            ViewHelper.setText(profitView, cell.mProfit);
            //扩展字段
            ViewHelper.setText(extraFundView, cell.getExtraFund());
            //商品sku
            ViewHelper.setText(skuView, cell.getSku(), View.GONE);
            //购买份数
            ViewHelper.setText(numView, cell.getNum(), View.GONE);
            ViewHelper.setText(productInfoView, cell.getProductInfo(), View.GONE);
            // The background string must be one that Color.parseColor accepts, such as "#RRGGBB".
            // Otherwise the background is made transparent.
            productInfoView.setBackgroundColor(ClipboardUtils.parseColor(cell.getProductInfoBgColor()));
            // Visibility follows whether the services string is non-empty, while bindServices is
            // called in both cases with that same string.
            ViewHelper.setVisible(serviceContainer, StringUtils.isNotEmpty(cell.getServices()));
            ClipboardUtils.bindServices(serviceContainer, cell.getServices());

            // Setting the listener to null for non-clickable cells matters for reused views:
            // without it a reused row would stay tappable and dispatch the current cell's click
            // event even though the cell is not clickable.
            if (cell.isClickable()) {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                container.setOnClickListener(null);
            }
        }
        // Returns false even after a successful bind; a non-matching cell changes nothing.
        return false;
    }

    /**
     * 简洁版：
     */
    @Override
    public final void setSimpleMode(boolean isSimple) {
        // Price and profit are hidden rather than cleared, so their text stays and the non-simple
        // branch rewrites it from cell.
        if (isSimple) {
            priceView.setVisibility(View.GONE);
            profitView.setVisibility(View.GONE);
            titleView.setLabel(null);
            serviceContainer.setVisibility(View.GONE);
        } else {
            // Leaving simple mode re-applies the same values bindCell set, so price, profit, label
            // and services match the bound cell again; SKU, quantity and the other views are
            // touched by neither branch.
            ViewHelper.setText(priceView, cell.getPrice());
            ViewHelper.setText(profitView, cell.mProfit);
            titleView.setLabel(cell.getTitleTag());
            ViewHelper.setVisible(serviceContainer, StringUtils.isNotEmpty(cell.getServices()));
            ClipboardUtils.bindServices(serviceContainer, cell.getServices());
        }
        // The title is rewritten in both modes, after the label has been set or cleared.
        titleView.setText(cell.getTitle());

    }

    public final static class Creator implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderProductHolder holder = new OrderProductHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
