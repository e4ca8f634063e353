/*
 * Binds an OrderDetailShopTitleCell to a shop header with an icon, a tag-decorated title, an
 * address, an arrow and an extra icon. The arrow and the row-wide click listener appear together
 * only when the cell has a click event. The title is shown only when the cell carries labels with
 * a non-null tag list, and the extra icon is loaded only when mMengIcon is non-empty. Each check
 * also sets the opposite state, so a reused view keeps no visibility or listener from an earlier
 * bind.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailShopTitleCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.trade.model.TitleTags;
import com.valsaro.minebex.trade.views.TagTitleTextView;

public final class OrderDetailShopTitleViewHolder extends BackgroundCellHolder {
    /**
     * Read by the row listener at tap time, so a tap dispatches the event of the most recently
     * bound cell.
     */
    OrderDetailShopTitleCell cell;

    private View rootView;
    private ImageView iconView;
    private TagTitleTextView titleView;
    private View arrowView;
    private ImageView mengIconView;
    private TextView addressView;

    public OrderDetailShopTitleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.trade_order_detail_shop_title_view, parent, false);
        iconView = rootView.findViewById(R.id.order_detail_shop_icon);
        titleView = rootView.findViewById(R.id.order_detail_shop_title);
        arrowView = rootView.findViewById(R.id.order_detail_shop_arrow);
        mengIconView = rootView.findViewById(R.id.order_detail_shop_meng_icon);
        addressView = rootView.findViewById(R.id.order_detail_shop_address);
        return rootView;
    }

    @Override
    public final boolean bind(Object itemCell) {
        return bindCell((ItemCell) itemCell);
    }

    /**
     * Only an OrderDetailShopTitleCell changes the views, and the result is false for any input.
     * The icon and the address are set on every such bind, without a condition.
     */
    private boolean bindCell(ItemCell data) {
        if (data instanceof OrderDetailShopTitleCell) {
            cell = (OrderDetailShopTitleCell) data;
            ViewHelper.loadImage(iconView, cell.mIcon, context);
            ViewHelper.setHtmlText(addressView, cell.mAddress);

            // getClickEvent() is checked here and read again inside the listener. Both reads use
            // whichever cell is bound at that moment.
            if (cell.getClickEvent() != null) {
                arrowView.setVisibility(View.VISIBLE);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        EventCenter.dispatch(context, cell.getClickEvent());
                    }
                });
            } else {
                arrowView.setVisibility(View.GONE);
                rootView.setOnClickListener(null);
            }

            TitleTags labels = cell.getLabels();
            // A TitleTags whose tags list is null hides the title, exactly as a null labels object
            // does.
            if (labels != null && labels.tags != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setRichText(labels);

            } else {
                titleView.setVisibility(View.GONE);
            }

            // TextUtils.isEmpty treats both null and "" as empty, so either one hides the icon.
            if (TextUtils.isEmpty(cell.mMengIcon)) {
                mengIconView.setVisibility(View.GONE);
            } else {
                mengIconView.setVisibility(View.VISIBLE);
                // The request from load() is kept in a local, so its resizeMode field can be set
                // before into() is called on that same request.
                ImageRequest request = ImageLoader.with(context).load(cell.mMengIcon);
                request.resizeMode = Integer.MIN_VALUE;
                request.into(mengIconView);
            }
        }
        return false;
    }

    public static final class OrderDetailShopTitleViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderDetailShopTitleViewHolder holder = new OrderDetailShopTitleViewHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
