/*
 * Exposes the agreement title for a user-agreement row and carries AgreementToastTask, a Runnable
 * that shows a fixed toast when run while agreed is false.
 */
package com.valsaro.minebex.pay.hotplugui.cell;

import com.dovar.dtoast.ToastUtil;
import com.google.gson.JsonObject;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;

public class PayUserAgreementCell extends ItemCell<Object> {
    public PayUserAgreementCell(JsonObject cell) {
        super(cell);
    }

    public String getTitle() {
        return getValueByStringOrObjectField("title", "rich_text");
    }

    public static final class AgreementToastTask implements Runnable {
        public boolean agreed;

        public AgreementToastTask(boolean agreed) {
            this.agreed = agreed;
        }

        @Override
        public final void run() {
            // Nothing is shown when agreed is true, so running the task after an accepted
            // agreement has no effect.
            if (!agreed) {
                ToastUtil.showToast("请同意并接受购买协议哦~");
            }
        }
    }
}
