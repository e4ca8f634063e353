/*
 * Re-enables a remind-shipping button after its 500ms delay and shows the reminder success toast;
 * OrderActionViewHolder posts it for the first two reminders per key.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.view.View;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;

final class RemindDeliveryRunnable implements Runnable {
    private OrderActionViewHolder holder;
    private View button;

    RemindDeliveryRunnable(OrderActionViewHolder holder, View button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public void run() {
        button.setEnabled(true);
        ToastUtil.showToast(R.string.remind_delivery_success);
    }
}
