/*
 * Binds the VIP discount row: a line of text, a select switch whose image follows the cell's
 * selected flag, and a top icon that loads asynchronously. When the cell can be used, bind shows
 * the switch, and a tap posts the cell's click event as a HotPlugEvents.ClickEventMessage.
 * Otherwise bind hides the switch and removes the click handler. Each bind starts a new icon load
 * with a new token, so only the latest load can update the ImageView.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.pay.hotplugui.cell.VipDiscountDoubleInfoCell;

import de.greenrobot.event.EventBus;

public final class VipDiscountDoubleViewHolder extends BaseViewHolder {
    private View root;
    ImageView topIconView;
    private ImageView switchView;
    private TextView textView;
    /**
     * Identifies the newest icon load. Each bind replaces it, and the load callbacks compare their
     * own token with it by reference.
     */
    private Object iconLoadToken;

    public VipDiscountDoubleViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        root = inflater.inflate(R.layout.trade_pay_ui_vip_discount_double, parent, false);
        topIconView =  root.findViewById(R.id.top_icon);
        switchView = root.findViewById(R.id.select_switch);
        textView = root.findViewById(R.id.text);
        return root;
    }

    @Override
    public final boolean bind(Object data) {
        ItemCell cell = (ItemCell) data;
        if (cell instanceof VipDiscountDoubleInfoCell) {
            final VipDiscountDoubleInfoCell infoCell = (VipDiscountDoubleInfoCell) cell;
            ViewHelper.setText(textView, infoCell.getText());
            if (infoCell.getCanUse()) {
                // Selected shows the checked drawable and unselected the normal one. The image is
                // set again on every bind where the cell can be used.
                switchView.setImageResource(infoCell.getSwitchSelected() ? R.drawable.business_cart_selector_checked : R.drawable.business_cart_selector_normal);
                switchView.setVisibility(View.VISIBLE);
                VipDiscountDoubleViewHolder holder = this;
                this.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HotPlugEvents.ClickEventMessage message = new HotPlugEvents.ClickEventMessage();
                        message.clickEvent = infoCell.getClickEvent();
                        EventBus.getDefault().post(message);
                    }
                });
            } else {
                switchView.setVisibility(View.GONE);
                // Clearing the listener stops a reused row from posting the click event of a cell
                // bound earlier.
                this.root.setOnClickListener(null);
            }
            VipDiscountDoubleViewHolder holder = this;
            // A plain Object is enough for the token, because only reference identity is compared.
            final Object loadToken = new Object();
            iconLoadToken = loadToken;
            ImageRequest request = ImageLoader.with(context).load(infoCell.getTopIcon());
            request.listener = new ImageLoadListener() {
                @Override
                public void onLoadStarted(View view) {
                }

                @Override
                public void onLoadSuccessed(View view, String url, Object bitmap) {
                    // Results from outdated loads are dropped. For example, bind A starts load 1,
                    // and the row is rebound to B before load 1 finishes. iconLoadToken now holds
                    // B's token, so load 1's bitmap is discarded and only B's icon is shown.
                    if (holder.iconLoadToken != loadToken) {
                        return;
                    }
                    Bitmap b = (Bitmap) bitmap;
                    ViewGroup.LayoutParams params = holder.topIconView.getLayoutParams();
                    // The ImageView is resized to the bitmap's pixel size before the bitmap is
                    // set. For example, a bitmap 120 by 40 makes the view 120 px wide and 40 px
                    // high.
                    params.height = b.getHeight();
                    params.width = b.getWidth();
                    holder.topIconView.setLayoutParams(params);
                    holder.topIconView.setImageBitmap((Bitmap) bitmap);
                }

                // The start and failure callbacks do nothing, so a failed load leaves the
                // ImageView as it was.
                @Override
                public void onLoadFailed(View view, String url, String error) {
                }
            };
            request.start();
            return false;
        }
        return false;
    }

    public static final class VipDiscountDoubleFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            VipDiscountDoubleViewHolder holder = new VipDiscountDoubleViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
