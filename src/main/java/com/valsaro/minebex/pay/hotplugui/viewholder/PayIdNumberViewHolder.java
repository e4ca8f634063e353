/*
 * Renders the ID number entry row. bind shows the cell's name and connects the submit text to a
 * PayIdNumberClickListener, which reads idNumberInput and idCell from this holder and reports the
 * reply through a PayIdNumberCallback. Those two fields are package-private so that the listener
 * can reach them.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayIdNumberCell;
import com.valsaro.minebex.utils.ViewBindUtils;

public final class PayIdNumberViewHolder extends BaseViewHolder {

    private TextView submitText;
    /**
     * bind never clears the typed text, so it survives a rebind of the same holder.
     */
    EditText idNumberInput;
    private TextView userNameText;
    /**
     * Read by the click listener when tapped, not when the listener is created.
     */
    PayIdNumberCell idCell;

    public PayIdNumberViewHolder(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_ui_oversea_id_cell, parent, false);
        submitText = view.findViewById(R.id.tv_id_submit);
        userNameText = view.findViewById(R.id.tv_user_name);
        idNumberInput = view.findViewById(R.id.et_id_number);
        return view;
    }

    @Override
    public boolean bind(Object item) {
        ItemCell cell = (ItemCell) item;
        if (cell instanceof PayIdNumberCell) {
            idCell = (PayIdNumberCell) cell;
            ViewBindUtils.setText(userNameText, idCell.getName());
            // A new callback and listener are made on each bind, and the listener replaces the
            // previous one on the submit text.
            PayIdNumberCallback callback = new PayIdNumberCallback(this);
            submitText.setOnClickListener(new PayIdNumberClickListener(this, callback));

        }
        return false;
    }

    public static final class PayIdNumberViewHolderFactory implements ViewHolderFactory {

        @Override
        public View create(Context context, ViewGroup parent) {
            PayIdNumberViewHolder viewHolder = new PayIdNumberViewHolder(context);
            View view = viewHolder.buildView(parent);
            view.setTag(viewHolder);
            return view;
        }
    }
}
