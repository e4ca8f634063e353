/*
 * Renders a payment-method row with a rich-text title, an icon that is either remote or one local
 * drawable, and an optional label with an optional tip icon. A display-only check box shows
 * whether the method is selected. bind only casts and hands off to bindCell, which does all the
 * work. Tapping the tip builds an Ads object with the tip target and passes it to
 * AdRegistry.handleClick. Tapping the row posts a HotPlugEvents.ClickEventMessage with the cell's
 * click event on the default EventBus.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.ad.Ads;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayMethodOtherCell;
import com.valsaro.minebex.utils.ads.AdRegistry;
import com.valsaro.minebex.utils.ViewUtils;

import de.greenrobot.event.EventBus;

public final class PayMethodOtherHolder extends BaseViewHolder{
    PayMethodOtherCell methodCell;

    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayMethodOtherHolder holder = new PayMethodOtherHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView titleView;
    private ImageView leftIconView;
    private CheckBox checkBox;
    private View rootView;
    private ViewGroup labelContainer;
    private TextView labelView;
    private ImageView tipView;

    @Override
    public boolean bind(Object data){
        // Data that is not an ItemCell fails this cast with a ClassCastException; any other
        // ItemCell subtype passes through bindCell with no change to the views.
        return bindCell((ItemCell)data);
    }

    public PayMethodOtherHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_method_point,parent,false);
        titleView = (TextView)view.findViewById(R.id.tv_pay_with_point);
        leftIconView = (ImageView)view.findViewById(R.id.img_pay_with_point);
        checkBox = (CheckBox)view.findViewById(R.id.cb_pay_with_point);
        rootView = view.findViewById(R.id.rl_pay_with_point);
        labelContainer = (ViewGroup)view.findViewById(R.id.label_container);
        labelView = (TextView)view.findViewById(R.id.pay_label);
        tipView = (ImageView)view.findViewById(R.id.pay_tip);
        return view;
    }


    private boolean bindCell(ItemCell data){
        ItemCell dataModel = data;
        if(dataModel instanceof PayMethodOtherCell){
            methodCell = (PayMethodOtherCell)dataModel;

            // Label and extra are joined before rich-text handling; if either getter returns null,
            // Java string concatenation puts the text "null" in its place.
            ViewUtils.setRichText(titleView,methodCell.getTittleLabel() + methodCell.getTittleExTra());

            String leftIcon = methodCell.getLeftIcon();
            // A non-empty value always makes the icon visible; a value that is neither
            // http-prefixed nor the one local key keeps whatever image the view already had.
            if (!TextUtils.isEmpty(leftIcon)) {
                leftIconView.setVisibility(View.VISIBLE);
                if (leftIcon.startsWith("http")) {
                    ViewUtils.loadImage(context,leftIconView, leftIcon);
                } else if (leftIcon.equals("ic_order_balance")) {// 使用本地图片
                    leftIconView.setImageResource(R.drawable.ic_order_purse);
                }
            }else
            {
                leftIconView.setVisibility(View.GONE);
            }

            // Tip visibility is decided only inside this branch; when the label is empty the whole
            // container is hidden, tip included.
            final String label = methodCell.getLabel();
            if (!TextUtils.isEmpty(label)) {
                labelContainer.setVisibility(View.VISIBLE);
                ViewHelper.setText(labelView, label);
                // Both conditions are required, so a tip flag with an empty target hides the tip
                // just like a false flag.
                if (methodCell.isShowTip()&&!TextUtils.isEmpty(methodCell.getTipTarget())) {
                    tipView.setVisibility(View.VISIBLE);
                    // Each tap builds a fresh Ads with only its target set, read from methodCell
                    // at tap time.
                    tipView.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v){
                            Ads ads = new Ads();
                            ads.target = methodCell.getTipTarget();
                            AdRegistry.handleClick(ads, context);
                        }
                    });
                }else {
                    tipView.setVisibility(View.GONE);
                }
            } else {
                labelContainer.setVisibility(View.GONE);
            }

            // The box cannot toggle itself; its checked state comes from the cell and changes only
            // when bind runs again.
            checkBox.setClickable(false);
            checkBox.setChecked(methodCell.getSwitchSelected());
            rootView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    HotPlugEvents.ClickEventMessage clickEventMessage = new HotPlugEvents.ClickEventMessage();
                    clickEventMessage.event = methodCell.getClickEvent();
                    EventBus.getDefault().post(clickEventMessage);
                }
            });
        }
        return false;
    }

}
