/*
 * Handles the reply to an ID number submission. It parses the result into CommonData, shows the
 * message as a toast and, on success, posts a RefreshEvent with type "pay_id_card_number" so that
 * subscribers can reload. Errors and completion are ignored.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.hbhotplugui.event.HotPlugEvents;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.utils.JsonUtils;
import de.greenrobot.event.EventBus;

final class PayIdNumberCallback implements ActionCallback {
    private PayIdNumberViewHolder viewHolder;

    PayIdNumberCallback(PayIdNumberViewHolder holder) {
        viewHolder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        // The result's toString output is treated as JSON.
        CommonData data = JsonUtils.fromJson(result.toString(), CommonData.class);
        // The toast appears for failure replies too, because it comes before the success check.
        ToastUtil.showToast(data.message.toString());
        if (data.success) {
            HotPlugEvents.RefreshEvent refreshEvent = new HotPlugEvents.RefreshEvent();
            refreshEvent.needRefresh = true;
            refreshEvent.type = "pay_id_card_number";
            EventBus.getDefault().post(refreshEvent);
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
