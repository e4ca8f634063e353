/*
 * Shows the shop header of an order: shop icon, order status text, an optional rich-text label
 * row, an optional badge image in mengIcon, and an optional tap action on the whole header.
 * onCreateView inflates the layout and caches the child views. bindCell fills them from an
 * OrderShopCell and stores the cell in a field that the click listener reads when tapped. Binding
 * returns false whether or not the cell matched.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.order.hotpotui.cell.OrderShopCell;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.trade.views.TagTitleTextView;

/**
 * 订单店铺头
 */
public final class OrderShopHolder extends CornerCellHolder {
    private RelativeLayout container;
    private TextView orderStatusView;
    private ImageView shopIcon, mengIcon;
    private TagTitleTextView labelView;
    /**
     * Package-private and replaced on each matching bind, so the click listener dispatches the
     * event of the latest bound cell.
     */
    OrderShopCell cell;

    public OrderShopHolder(Context context) {
        super(context);
    }

    @Override
    public final View onCreateView(ViewGroup viewGroup) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_shop_view, viewGroup, false);
        container = view.findViewById(R.id.order_list_rl_shop_container);
        orderStatusView = view.findViewById(R.id.order_list_tv_order_status);
        shopIcon = view.findViewById(R.id.order_list_iv_shop_icon);
        mengIcon = view.findViewById(R.id.order_list_meng_icon);
        labelView = view.findViewById(R.id.order_shop_label_view);
        return view;
    }

    @Override
    public final boolean onBindData(Object itemcell) {
        return bindCell((ItemCell) itemcell);
    }

    private boolean bindCell(ItemCell itemCell) {
        if (itemCell instanceof OrderShopCell) {
            cell = (OrderShopCell) itemCell;
            TitleTags titleTags = cell.getLabels();
            // The label row is shown only when both the TitleTags object and its tags field are
            // non-null; otherwise it is hidden so a reused header drops earlier labels.
            if (titleTags != null && titleTags.tags != null) {
                labelView.setVisibility(View.VISIBLE);
                labelView.setRichText(titleTags);
            } else {
                labelView.setVisibility(View.GONE);
            }
            ViewHelper.setText(orderStatusView, cell.getOrderStatus(), View.GONE);
            // Unlike the badge image, the shop icon is loaded with no empty-URL check, so the
            // loader's handling of an empty or null URL decides what shows here.
            ImageLoader.with(mContext).load(cell.getShopIconUrl()).into(shopIcon);
            if (cell.isClickable()) {
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventCenter.dispatch(mContext, cell.getClickEvent());
                    }
                });
            } else {
                // Clearing the listener stops a reused header from staying tappable and
                // dispatching this cell's event when the cell is not clickable.
                container.setOnClickListener(null);
            }

            // TextUtils.isEmpty is true for both null and "", so either hides the badge and a
            // reused header drops an earlier one; otherwise the badge is shown and loaded.
            if (TextUtils.isEmpty(cell.getMengIcon())) {
                mengIcon.setVisibility(View.GONE);
            } else {
                mengIcon.setVisibility(View.VISIBLE);
                ImageRequest request = ImageLoader.with(mContext).load(cell.getMengIcon());
                request.width = Integer.MIN_VALUE;
                request.into(mengIcon);
            }
        }
        return false;
    }

    public static final class Creator implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup viewGroup) {
            OrderShopHolder holder = new OrderShopHolder(context);
            View view = holder.createView(viewGroup);
            view.setTag(holder);
            return view;
        }
    }
}
