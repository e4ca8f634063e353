/*
 * Shows the seller row of the order detail page from an OrderSellerInfoCell: name, optional avatar
 * and an optional chat area with its own text and icon. createView caches the child views, and
 * bind delegates to bindCell, which fills them. The chat area is made visible only when the cell's
 * right-area flag is positive. A click listener on the IM container is installed only when the
 * cell carries a click event. bind always returns false.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderSellerInfoCell;
import com.makeramen.RoundedImageView;

/**
 * @description: 订单详情卖家信息view
 */
public final class OrderSellerInfoViewHolder extends BaseViewHolder {

    private RoundedImageView avatarView;
    private TextView nameView;
    private View imContainer;
    private View msgView;
    private TextView chatTextView;
    private ImageView chatIconView;

    /**
     * Cell from the most recent bind.
     */
    private OrderSellerInfoCell cell;

    public OrderSellerInfoViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_seller_info_item, parent, false);
        nameView = itemView.findViewById(R.id.saler_name);
        chatTextView = itemView.findViewById(R.id.tv_siliao);
        chatIconView = itemView.findViewById(R.id.iv_siliao);
        avatarView = itemView.findViewById(R.id.saler_avatar);
        imContainer = itemView.findViewById(R.id.ll_im_container);
        msgView = itemView.findViewById(R.id.rl_msg);
        return itemView;
    }

    @Override
    public boolean bind(Object obj) {
        // A non-ItemCell argument throws ClassCastException here, before bindCell runs.
        return bindCell((ItemCell) obj);
    }

    private boolean bindCell(final ItemCell itemCell) {
        // Other ItemCell subtypes skip every step, leaving the views as they were.
        if (itemCell instanceof OrderSellerInfoCell) {
            cell = (OrderSellerInfoCell) itemCell;
            nameView.setText(cell.getLeftText());
            // The avatar is requested only for a non-empty URL. With an empty URL no load is
            // started, so the view keeps whatever image it already has.
            if (!TextUtils.isEmpty(cell.getLeftImg())) {
                ImageRequest imageRequest = ImageLoader.with(mContext);
                imageRequest.imageType = 0;
                imageRequest.load(cell.getLeftImg()).into(avatarView);
            }

            // The chat area is shown for any value above 0. For 0 or below, this method does not
            // change its visibility.
            if (cell.getRightAreaVisible() > 0) {
                msgView.setVisibility(View.VISIBLE);
                // Empty right text keeps the text already in the view.
                if (!TextUtils.isEmpty(cell.getRightText())) {
                    chatTextView.setText(cell.getRightText());
                }

                if (!TextUtils.isEmpty(cell.getRightIcon())) {
                    ImageRequest imageRequest = ImageLoader.with(mContext);
                    imageRequest.load(cell.getRightIcon()).into(chatIconView);
                }

                // Held final so the anonymous listener below can capture it.
                final ClickEvent clickEvent = cell.getClickEvent();
                if (clickEvent != null) {
                    imContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickEvent.getParam("uid");
                            clickEvent.getParam("nick");
                            clickEvent.getParam("avatar");
                            clickEvent.getParam("oid");
                            clickEvent.getParam("gmt_create");
                            clickEvent.getNumberParam("origin_fee");
                            clickEvent.getNumberParam("num");
                            clickEvent.getParam("status");
                            clickEvent.getParam("img");
                        }
                    });
                }
            }
        }
        return false;
    }

    /**
     * Factory that pairs each built row with its holder through setTag.
     */
    public static final class SellerInfoViewHolderFactory implements ViewHolderFactory {

        @Override
        public View createView(Context context, ViewGroup parent) {
            OrderSellerInfoViewHolder holder = new OrderSellerInfoViewHolder(context);
            View itemView = holder.buildView(parent);
            itemView.setTag(holder);
            return itemView;
        }
    }
}
