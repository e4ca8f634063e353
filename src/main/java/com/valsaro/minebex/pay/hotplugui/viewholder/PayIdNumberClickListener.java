/*
 * Submits the ID number typed into a PayIdNumberViewHolder. On click, it builds a CertificateInfo
 * from the cell's name and the input text, serialises it to JSON, and runs the commit_id_info
 * action through Router2. The reply goes to the callback passed in.
 */
package com.valsaro.minebex.pay.hotplugui.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.torvilia.xretail.sdk.model.CertificateInfo;
import com.valsaro.minebex.core.ActionCallback;
import com.valsaro.minebex.core.Router2;
import com.valsaro.minebex.utils.JsonUtils;

final class PayIdNumberClickListener implements View.OnClickListener {
    private ActionCallback callback;
    private PayIdNumberViewHolder holder;

    PayIdNumberClickListener(PayIdNumberViewHolder holder, ActionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Empty input does nothing: nothing is sent and no message is shown.
        if (!TextUtils.isEmpty(holder.idNumberInput.getText().toString())) {
            CertificateInfo info = new CertificateInfo();
            info.mName = holder.idCell.getName();
            info.mNumber = holder.idNumberInput.getText().toString();
            // The holder's fields are read at click time, so the submission uses the latest bound
            // cell and the current input text.
            Router2.executeAction(String.format("beibeiaction://minebex/commit_id_info?content=%s", JsonUtils.toJson(info)), callback);
        }
    }
}
