/*
 * Displays a single title line taken from a PayOrderTitleCell. The Factory builds the holder and
 * its view and tags the view with the holder, createView caches the one TextView, and bind fills
 * it.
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
import com.valsaro.minebex.pay.hotplugui.cell.PayOrderTitleCell;
import com.valsaro.minebex.utils.ViewUtils;

public final class PayOrderTitleHolder extends BaseViewHolder{
    public static final class Factory implements ViewHolderFactory{
        @Override
        public View create(Context context, ViewGroup parent){
            PayOrderTitleHolder holder = new PayOrderTitleHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }

    private TextView titleView;

    @Override
    public boolean bind(Object data){
        ItemCell dataModel = (ItemCell) data;
        // Data of any other ItemCell type leaves the previous text on screen and the cell field
        // unchanged.
        if(dataModel instanceof PayOrderTitleCell){
            cell = (PayOrderTitleCell)dataModel;
            ViewUtils.setText(titleView,cell.getTitleText());
        }
        return false;
    }

    /**
     * Holds the last bound title cell; only bind writes it.
     */
    private PayOrderTitleCell cell;

    public PayOrderTitleHolder(Context context){
        super(context);
    }

    @Override
    public View createView(ViewGroup parent){
        // attachToRoot is false, so the caller is the one that inserts the view into parent.
        View view = LayoutInflater.from(context).inflate(R.layout.pay_ui_order_title_cell,parent,false);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        return view;
    }

}
