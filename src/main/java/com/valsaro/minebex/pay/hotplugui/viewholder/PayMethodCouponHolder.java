/*
 * Shows a coupon payment row with a left icon, a right icon and a title. A tap on the row becomes
 * a HotPlugEvents.ClickEventMessage carrying the cell's click event, which is posted on the
 * default EventBus. The Factory creates the holder, builds its view and tags the view with the
 * holder. createView caches the child views that bind fills.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayMethodCouponCell;
import com.valsaro.minebex.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public final class PayMethodCouponHolder extends BaseViewHolder{
    PayMethodCouponCell couponCell;

    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayMethodCouponHolder holder = new PayMethodCouponHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView titleView;
    private ImageView rightIconView;
    private ImageView leftIconView;
    private View rootView;

    @Override
    public boolean bind(Object data){
        ItemCell dataModel = (ItemCell) data;
        // Data of any other ItemCell type leaves the row showing whatever it held before and keeps
        // the old listener.
        if(dataModel instanceof PayMethodCouponCell){
            couponCell = (PayMethodCouponCell)dataModel;
            // Both icons are loaded without an emptiness check, so every bind hands the getters'
            // values straight to ViewUtils.loadImage.
            ViewUtils.loadImage(context,leftIconView,couponCell.getLeftIcon());
            ViewUtils.loadImage(context,rightIconView,couponCell.getRightIcon());
            ViewUtils.setText(titleView,couponCell.getTittleLabel());
            // A new message is built on each tap from couponCell as it is at that moment, so a
            // later bind changes what the next tap sends.
            rootView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    HotPlugEvents.ClickEventMessage clickEventMessage = new HotPlugEvents.ClickEventMessage();
                    clickEventMessage.event = couponCell.getClickEvent();
                    EventBus.getDefault().post(clickEventMessage);
                }
            });
        }
        return false;
    }

    public PayMethodCouponHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_method_coupon,parent,false);
        titleView = (TextView)view.findViewById(R.id.tv_pay_with_coupon);
        rightIconView = (ImageView)view.findViewById(R.id.cb_pay_with_coupon);
        leftIconView = (ImageView)view.findViewById(R.id.img_pay_with_coupon);
        rootView = view.findViewById(R.id.rl_pay_with_coupon);
        return view;
    }

}
