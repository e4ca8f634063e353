/*
 * Renders a highlighted expense line: a left label, a right amount drawn in the trade main color,
 * and an optional VIP cash-back text, with the row height taken from the cell. createView caches
 * the root and text views, and bind then sizes and fills them. The Factory builds the holder and
 * tags its view with it.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductExpenseHighlightCell;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ViewUtils;

public final class PayProductExpenseHighlightHolder extends BaseViewHolder{

    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayProductExpenseHighlightHolder holder = new PayProductExpenseHighlightHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView labelView;
    private TextView priceView;
    private TextView cashBackView;

    @Override
    public boolean bind(Object data){
        ItemCell dataModel = (ItemCell) data;
        if(dataModel instanceof PayProductExpenseHighlightCell){
            cell = (PayProductExpenseHighlightCell)dataModel;

            // Height is treated as dp and 0 falls back to 24 dp; for example, a cell height of 32
            // gives dip2px(32), which is 64 px at density 2.
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            int cellHeight = cell.getHeight();
            layoutParams.height = cellHeight==0? DensityUtils.dip2px(context,24):DensityUtils.dip2px(context,Float.valueOf(cellHeight));

            ViewUtils.setText(labelView,cell.getLeftTitleText());
            ViewUtils.setText(priceView,cell.getRightTitleText());
            // Empty or null rebate text sets the view to GONE, so it takes no space in the row.
            if(!TextUtils.isEmpty(cell.getVipRebateFeeText())){
                cashBackView.setVisibility(View.VISIBLE);
                ViewUtils.setText(cashBackView,cell.getVipRebateFeeText());
            }else {
                cashBackView.setVisibility(View.GONE);
            }

            // The color is applied on every bind, which overwrites any color the view held before.
            priceView.setTextColor(context.getResources().getColor(R.color.trade_main_color));
        }
        return false;
    }

    private PayProductExpenseHighlightCell cell;

    public PayProductExpenseHighlightHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_sub_expense,parent,false);
        labelView = (TextView)view.findViewById(R.id.tv_label);
        priceView = (TextView)view.findViewById(R.id.tv_price);
        cashBackView = (TextView)view.findViewById(R.id.tv_cash_back);

        // bind reads rootView's layout params, so this lookup must have run before the first bind.
        rootView = view.findViewById(R.id.rl_root);
        return view;
    }
    private View rootView;

}
