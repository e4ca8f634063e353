/*
 * Shows a seller service row, an icon plus a title, from an OrderSellerServiceCell, and routes a
 * click on its container to EventCenter. createView caches the views. Each bind stores the cell in
 * a package-private field that ServiceClickListener reads when clicked. The text and image go
 * through ViewBindUtils. bind always returns false.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderSellerServiceCell;
import com.valsaro.minebex.utils.ViewBindUtils;

/**
 * @description: 订单详情页卖家服务信息view
 */
public final class OrderSellerServiceViewHolder extends BaseViewHolder {

    private ImageView iconView;
    private TextView titleView;
    private View container;

    /**
     * Package-private so ServiceClickListener can read the most recently bound cell at click time.
     */
    OrderSellerServiceCell cell;

    public OrderSellerServiceViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_detail_seller_service,
                parent, false);
        container = itemView.findViewById(R.id.ll_container);
        titleView = itemView.findViewById(R.id.tv_title);
        iconView = itemView.findViewById(R.id.img_left_icon);
        return itemView;
    }

    @Override
    public boolean bind(Object obj) {
        ItemCell itemCell = (ItemCell) obj;
        if (itemCell instanceof OrderSellerServiceCell) {
            // Only OrderSellerServiceCell updates the row; a non-ItemCell argument throws
            // ClassCastException in the cast above.
            cell = (OrderSellerServiceCell) itemCell;
            ViewBindUtils.setText(titleView, cell.getLeftText());
            ViewBindUtils.loadImage(mContext, iconView, cell.getLeftIcon());
            // A new listener per bind, but it reads the cell from the holder when clicked rather
            // than capturing it.
            container.setOnClickListener(new ServiceClickListener(this));
        }
        return false;
    }

    /**
     * Creates a holder, builds its view and tags the view with it.
     */
    public static final class SellerServiceViewHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            OrderSellerServiceViewHolder holder = new OrderSellerServiceViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
