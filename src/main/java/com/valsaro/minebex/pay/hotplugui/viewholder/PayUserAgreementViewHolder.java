/*
 * Shows the user-agreement row, with a title and an agree checkbox, and reports the agreement
 * state on the default EventBus as PayUserAgreementCell.AgreementToastTask events. createView
 * starts the box unchecked and posts false. bind sets the title and wires the row-click and
 * checkbox listeners. After that, each change to the box posts the new checked state.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.pay.hotplugui.cell.PayUserAgreementCell;

import de.greenrobot.event.EventBus;

public final class PayUserAgreementViewHolder extends BaseViewHolder {
    private View container;
    private TextView titleView;
    private CheckBox checkBox;
    PayUserAgreementCell agreementCell;

    public PayUserAgreementViewHolder(Context context) {
        super(context);
    }

    @Override
    public final View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_pay_user_agreement_card, parent, false);
        container = view.findViewById(R.id.rl_pay_clubcard);
        titleView = view.findViewById(R.id.tv_pay_clubcard_title);
        checkBox = view.findViewById(R.id.user_agree_cb);
        // The box is unchecked before any listener exists, so no change event fires. The explicit
        // post below tells subscribers that the starting state is not agreed.
        checkBox.setChecked(false);
        EventBus.getDefault().post(new PayUserAgreementCell.AgreementToastTask(false));
        return view;
    }

    @Override
    public final boolean bind(Object data) {
        ItemCell cell = (ItemCell) data;
        // bind never sets the checkbox, so a rebind keeps whatever state the user left the box in.
        if (cell instanceof PayUserAgreementCell) {
            agreementCell = (PayUserAgreementCell) cell;
            ViewHelper.setText(titleView, agreementCell.getTitle());
            PayUserAgreementViewHolder self = this;
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener reads the agreementCell field at click time, so it acts on the
                    // most recently bound cell. A cell without a click event makes the tap do
                    // nothing.
                    if (agreementCell.getClickEvent() != null) {
                        EventCenter.dispatch(self.context, agreementCell.getClickEvent());
                    }
                }
            });
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    // Every change is posted: true when the box is checked, false when it is
                    // unchecked again.
                    EventBus.getDefault().post(new PayUserAgreementCell.AgreementToastTask(checked));
                }
            });
            return false;
        }
        return false;
    }

    public static final class PayUserAgreementFactory implements ViewHolderFactory {
        @Override
        public final View create(Context context, ViewGroup parent) {
            PayUserAgreementViewHolder holder = new PayUserAgreementViewHolder(context);
            View view = holder.buildView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
