/*
 * Binds a tappable membership-card row from a PayRetailVipCardCell. The title and description go
 * through ViewHelper.setHtmlText and the icon through ViewHelper.loadImage, and a tap on the
 * container dispatches the cell's click event through EventCenter. createView must run first to
 * cache the four views, and the factory creates one holder per view and stores it in the tag.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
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
import com.valsaro.minebex.pay.hotplugui.cell.PayRetailVipCardCell;
import com.valsaro.minebex.trade.BackgroundCellHolder;

public final class PayRetailVipCardViewHolder extends BackgroundCellHolder {

    private TextView titleText;
    private ImageView iconView;
    private TextView descText;
    private View container;

    @Override
    public boolean bind(Object obj) {
        return bindVipCard((ItemCell) obj);
    }

    public PayRetailVipCardViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trade_pay_retail_vip_card, parent, false);
        container = view.findViewById(R.id.pay_xretail_vip_container);
        titleText = view.findViewById(R.id.pay_xretail_vip_title);
        iconView = view.findViewById(R.id.pay_xretail_vip_icon);
        descText = view.findViewById(R.id.pay_xretail_vip_desc);
        return view;
    }

    private boolean bindVipCard(ItemCell cellos) {
        if (cellos instanceof PayRetailVipCardCell) {
            // This is final so the listener keeps the cell from this bind. Each bind installs a
            // new listener, which replaces the previous one on the same container, so taps use the
            // most recently bound cell.
            final PayRetailVipCardCell data = (PayRetailVipCardCell) cellos;
            ViewHelper.setHtmlText(titleText, data.mTitle);
            ViewHelper.setHtmlText(descText, data.mDesc);
            ViewHelper.loadImage(iconView, data.mIcon, mContext);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getClickEvent() is called at tap time, not during bind.
                    EventCenter.dispatch(mContext, data.getClickEvent());
                }
            });
        }
        return false;
    }

    public static final class PayRetailVipCardFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayRetailVipCardViewHolder viewHolder = new PayRetailVipCardViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
