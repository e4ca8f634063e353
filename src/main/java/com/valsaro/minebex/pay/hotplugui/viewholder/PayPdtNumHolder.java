/*
 * Shows a product-quantity stepper with a title, the current count, and minus and plus buttons.
 * bind reads the count from the cell's NumPickerCtrlData and wires both buttons. On a tap the code
 * first drops rapid repeats and checks the bounds. It then writes the new number into the text at
 * once and records which button was used in the hosting PayNewActivity's
 * payController.memberEnterType, 1 for minus and 2 for plus. Last, it dispatches the data's minus
 * or plus action through EventCenter, so the context must be a PayNewActivity by the time a button
 * is tapped.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.model.NumPickerCtrlData;
import com.valsaro.minebex.pay.PayNewActivity;
import com.valsaro.minebex.pay.hotplugui.cell.PayPdtNumCell;
import com.valsaro.minebex.utils.TradeConfig;
import com.valsaro.minebex.utils.ClickUtils;
import com.valsaro.minebex.utils.ViewUtils;

public final class PayPdtNumHolder extends BaseViewHolder{
    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayPdtNumHolder holder = new PayPdtNumHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView titleView;
    private PayPdtNumCell cell;
    private ImageView minusView;
    TextView numText;
    private ImageView plusView;

    @Override
    public boolean bind(Object data){
        ItemCell dataModel = (ItemCell) data;
        if(dataModel instanceof PayPdtNumCell){
            cell = (PayPdtNumCell)dataModel;
            ViewUtils.setText(titleView,cell.getTitleText());

            final NumPickerCtrlData numData = cell.getNumPickerActionData();

            // With no picker data, the number and icons keep whatever the previous bind set; the
            // buttons take no taps.
            if(numData!=null) {
                // Both listeners capture this value at bind time, so the text they set is always
                // one step from the bound count; with 3 bound, every minus tap shows 2 until the
                // next bind.
                final int origin = numData.mValue;
                numText.setText(String.valueOf(origin));
                // A count of 1 shows the disabled minus icon, which matches the tap guard that
                // refuses to go below 1.
                minusView.setImageResource(origin == 1 ? R.drawable.ic_funline_minus_disable : R.drawable.ic_funline_minus);
                minusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A repeat tap that comes too soon is ignored before any bound check, text
                        // change or dispatch.
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        // At 1 the tap only shows a toast asking the user to keep at least one
                        // item; no action is dispatched.
                        if (origin == 1) {
                            ToastUtil.showToast("亲，至少留下一件吧！");
                            return;
                        }
                        numText.setText(String.valueOf(origin - 1));
                        ((PayNewActivity)context).payController.memberEnterType = 1;
                        EventCenter.dispatch(context, numData.getMinusClickAction());
                    }
                });
                // The plus icon has no disabled variant here and is reset to the normal icon on
                // every bind.
                plusView.setImageResource(R.drawable.ic_funline_plus);
                plusView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Either limit stops the step: the picker's own maximum or the trade-wide
                        // maximum. For example, with a max of 5 and origin 5, a toast naming 5 as
                        // the per-person limit appears and nothing is dispatched.
                        if (origin == numData.mMaxValue || origin == TradeConfig.getMaxBuyCount()) {
                            ToastUtil.showToast("每人最多只能购买" + origin + "件");
                            return;
                        }
                        numText.setText(String.valueOf(origin + 1));
                        ((PayNewActivity)context).payController.memberEnterType = 2;
                        EventCenter.dispatch(context, numData.getPlusClickAction());
                    }
                });
            } else {
                // Clearing both listeners stops a reused view from sending the previous cell's
                // actions.
                minusView.setOnClickListener(null);
                plusView.setOnClickListener(null);
            }
        }
        return false;
    }

    public PayPdtNumHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_pdt_num_cell,parent,false);
        titleView = (TextView)view.findViewById(R.id.pay_ui_pdt_num_title);
        minusView = (ImageView)view.findViewById(R.id.pay_ui_pdt_num_minus);
        numText = (TextView)view.findViewById(R.id.pay_ui_pdt_num_text);
        plusView = (ImageView)view.findViewById(R.id.pay_ui_pdt_num_plus);
        return view;
    }

}
