/*
 * Shows a plain expense line as one TextView that joins the cell's left title and right text, with
 * the text view's height taken from the cell. The Factory builds the holder and view and tags the
 * view. createView caches the single TextView, and bind sizes and fills it.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayProductExpenseNormalCell;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ViewUtils;

public final class PayProductExpenseNormalHolder extends BaseViewHolder{
    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayProductExpenseNormalHolder holder = new PayProductExpenseNormalHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView titleView;

    @Override
    public boolean bind(Object data){
        ItemCell dataModel = (ItemCell) data;
        if(dataModel instanceof PayProductExpenseNormalCell){
            cell = (PayProductExpenseNormalCell)dataModel;
            // Unlike the highlighted line, the height here goes on the text view itself; the cell
            // height is treated as dp, with 0 meaning 24 dp.
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            int cellHeight = cell.getHeight();
            layoutParams.height = cellHeight == 0?DensityUtils.dip2px(context,24):DensityUtils.dip2px(context,Float.valueOf(cellHeight));
            // The parts are joined with no separator, so "Freight" and "0.00" show as
            // "Freight0.00"; a null part appears as the text "null".
            ViewUtils.setText(titleView,cell.getLeftTitleText() + cell.getRightText());
        }
        return false;
    }

    private PayProductExpenseNormalCell cell;

    public PayProductExpenseNormalHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_promotion_item,parent,false);
        titleView = (TextView)view.findViewById(R.id.tv_promotion_value);
        return view;
    }

}
