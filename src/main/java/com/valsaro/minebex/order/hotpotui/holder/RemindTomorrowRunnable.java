/*
 * Re-enables a remind-shipping button after its 500ms delay and shows the try-tomorrow toast;
 * OrderActionViewHolder posts it from the third reminder per key onward.
 */
package com.valsaro.minebex.order.hotpotui.holder;

import android.view.View;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.corebusiness.R;

final class RemindTomorrowRunnable implements Runnable {
    private OrderActionViewHolder holder;
    private View button;

    RemindTomorrowRunnable(OrderActionViewHolder holder, View button) {
        this.holder = holder;
        this.button = button;
    }

    @Override
    public void run() {
        button.setEnabled(true);
        ToastUtil.showToast(R.string.remind_tomorrow);
    }
}
