/*
 * Shows a return-back row in the pay list with a title text and a left icon. createView inflates
 * the layout and keeps both views. bind copies a PayReturnBackCell's title text into the text view
 * and has UiUtils load the cell's left icon into the image view with the holder's context. The
 * nested factory creates the holder, builds its view and tags the view with the holder.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayReturnBackCell;
import com.valsaro.minebex.utils.UiUtils;

public final class PayReturnBackViewHolder extends BaseViewHolder {

    /**
     * Both views are looked up by id in createView and stay null until it runs.
     */
    private TextView titleView;
    private ImageView iconView;
    /**
     * Holds the last PayReturnBackCell bound. A bind with a different cell type leaves this field
     * and both views unchanged.
     */
    private PayReturnBackCell cell;

    public PayReturnBackViewHolder(Context context) {
        super(context);
    }

    @Override
    public final boolean bind(Object obj) {
        ItemCell cell = (ItemCell) obj;
        if (cell instanceof PayReturnBackCell) {
            this.cell = (PayReturnBackCell) cell;
            UiUtils.setText(titleView, this.cell.getTitleText());
            UiUtils.loadIcon(context, iconView, this.cell.getLeftIcon());
        }
        // Returns false for every input, including cells of other types.
        return false;
    }

    @Override
    public final View createView(ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.pay_ui_return_back, parent, false);
        titleView = (TextView) convertView.findViewById(R.id.tv_not_supportbalance);
        iconView = (ImageView) convertView.findViewById(R.id.left_icon);
        return convertView;
    }

    public static final class PayReturnBackViewHolderFactory implements ViewHolderFactory {

        @Override
        public final View create(Context context, ViewGroup parent) {
            PayReturnBackViewHolder factory = new PayReturnBackViewHolder(context);
            View view = factory.buildView(parent);
            view.setTag(factory);
            return view;
        }

    }
}
