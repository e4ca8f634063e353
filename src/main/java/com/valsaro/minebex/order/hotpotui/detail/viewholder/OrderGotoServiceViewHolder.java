/*
 * Row view holder for the order-detail service entry, made of a title, an optional icon and a
 * clickable row. createView caches those three views. bind casts the item to ItemCell and hands it
 * to bindCell, which fills the views from an OrderGotoServiceCell and attaches a click listener.
 * On click, an ActionClickEvent whose action is "autumn_dialog" becomes a router call that opens a
 * popup with the event's template data. Every other event goes to EventCenter.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minebex.android.hbrouter.HBRouter;
import com.google.gson.JsonObject;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.ActionClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.ClickEvent;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderGotoServiceCell;
import com.valsaro.minebex.utils.JsonUtils;

public final class OrderGotoServiceViewHolder extends BaseViewHolder {
    private TextView titleView;
    private ImageView bearImage;
    private View serviceRow;

    public OrderGotoServiceViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object object) {
        // The cast throws ClassCastException for a non-ItemCell item; a null item passes the cast
        // and bindCell ignores it.
        return bindCell((ItemCell) object);
    }


    @Override
    public final View createView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_order_detail_service_item, parent, false);
        titleView = view.findViewById(R.id.tv_left_title);
        bearImage = view.findViewById(R.id.img_minebex_bear);
        serviceRow = view.findViewById(R.id.rl_goto_service);
        return view;
    }

    private boolean bindCell(ItemCell cell) {
        if (cell instanceof OrderGotoServiceCell) {
            OrderGotoServiceCell serviceCell = (OrderGotoServiceCell) cell;
            titleView.setText(serviceCell.getLeftText());
            // The icon loads only when a URL is present; with an empty one the ImageView keeps
            // whatever image it already showed.
            if (!TextUtils.isEmpty(serviceCell.getLeftIcon())) {
                ImageRequest request = ImageLoader.with(context);
                request.mode = 0;
                request.load(serviceCell.getLeftIcon()).into(bearImage);
            }

            serviceRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The event is fetched from the cell when the row is tapped, not when the
                    // listener is set.
                    ClickEvent clickEvent = serviceCell.getClickEvent();
                    if (clickEvent instanceof ActionClickEvent) {
                        ActionClickEvent actionClickEvent = (ActionClickEvent) clickEvent;
                        // the "autumn_dialog" action opens the popup view instead of the normal click handling
                        if ("autumn_dialog".equals(actionClickEvent.action)) {
                            // When getJsonData returns null, the string "{}" is sent instead, so
                            // the bundle's "data" entry is never null.
                            JsonObject autumnData = clickEvent.getJsonData("template_data");
                            Bundle bundle = new Bundle();
                            bundle.putString("data", autumnData == null ? "{}" : JsonUtils.toJson(autumnData));
                            bundle.putString("template_name", "xr_store_keeper_info_dialog");
                            bundle.putInt("dismiss_when_back_clicked", 0);
                            // Returning here keeps the dialog action from also going through
                            // EventCenter.dispatch below.
                            HBRouter.open(context, "minebex://bb/autumn/popview", bundle);
                            return;
                        }
                    }
                    // Reached for any event that is not an "autumn_dialog" action, including a
                    // null event, which is passed on as is.
                    EventCenter.dispatch(context, serviceCell.getClickEvent());
                }
            });
        }
        // Always returns false, whatever the cell type.
        return false;
    }

    public final static class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            OrderGotoServiceViewHolder viewHolder = new OrderGotoServiceViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
