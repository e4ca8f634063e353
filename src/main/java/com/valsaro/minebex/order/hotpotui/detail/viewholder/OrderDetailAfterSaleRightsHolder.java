/*
 * Binds an after-sale rights cell: a sized icon, a content line, and an optional click that
 * forwards the cell's click event to EventCenter. ButterKnife.bind in createView fills the two
 * annotated fields through the matching _ViewBinding class, so bindData must run after createView.
 * bindData reads the icon's URL and size from a JSON object and resizes the image view before
 * loading into it. It then sets or clears the click listener on the base class's contentView.
 */
package com.valsaro.minebex.order.hotpotui.detail.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.order.hotpotui.detail.cell.OrderDetailAfterSaleRightsCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;
import com.valsaro.minebex.utils.DensityUtils;

public class OrderDetailAfterSaleRightsHolder extends BackgroundCellHolder {

    /**
     * These fields are package-private because the _ViewBinding class in the same package assigns
     * them directly. Making them private would break that binding.
     */
    @BindView(R.id.img_protection_icon)
    ImageView imgProtectionIcon;

    @BindView(R.id.tv_protection_content)
    TextView tvProtectionContent;

    public OrderDetailAfterSaleRightsHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.pay_ui_product_protection_cell, parent, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public final boolean bindData(Object item) {
        // Non-ItemCell input throws ClassCastException. Other ItemCell types leave the views
        // unchanged.
        ItemCell cell = (ItemCell) item;
        if (cell instanceof OrderDetailAfterSaleRightsCell) {
            OrderDetailAfterSaleRightsCell subCell = (OrderDetailAfterSaleRightsCell) cell;
            // img
            JsonObject icon = subCell.getIcon();
            // The icon object must carry "url", "width" and "height". Gson's get returns null for
            // a missing key, so the chained getAs call would throw before any view is updated.
            String url = icon.get("url").getAsString();
            int width = icon.get("width").getAsInt();
            int height = icon.get("height").getAsInt();
            ViewGroup.LayoutParams layoutParams = imgProtectionIcon.getLayoutParams();
            // Width and height from the JSON pass through DensityUtils.toPx before becoming the
            // layout size; for example, a width of 16 becomes DensityUtils.toPx(16). The params
            // are written back with setLayoutParams before the image load starts.
            layoutParams.width = DensityUtils.toPx(width);
            layoutParams.height = DensityUtils.toPx(height);
            imgProtectionIcon.setLayoutParams(layoutParams);
            ImageLoader.with(context).load(url).into(imgProtectionIcon);
            // tv
            ViewHelper.setText(tvProtectionContent, subCell.getContent(), View.GONE);
            // A listener is attached only when the cell has a click event. Cells without one
            // clear any listener left from an earlier bind.
            if (cell.getClickEvent() != null) {
                // The lambda captures this bind's cell, so each rebind replaces the listener with
                // one for the current cell.
                contentView.setOnClickListener(v -> onItemClick(cell, v));
            } else {
                contentView.setOnClickListener(null);
            }
        }
        // Always false, matched cell or not.
        return false;
    }

    private void onItemClick(ItemCell cell, View view) {
        // Forwards the cell's own click event object. The view argument is not used.
        EventCenter.dispatch(context, cell.getClickEvent());
    }

    /**
     * Builds a holder and its view on each call and tags the view with the holder.
     */
    public static final class Factory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parentView) {
            OrderDetailAfterSaleRightsHolder holder = new OrderDetailAfterSaleRightsHolder(context);
            View itemView = holder.buildView(parentView);
            itemView.setTag(holder);
            return itemView;
        }
    }

}
