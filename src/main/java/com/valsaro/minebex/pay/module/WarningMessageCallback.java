/*
 * Request listener that writes the text from a CommonData result into the header's warning message
 * view; completion and errors are ignored.
 */
package com.valsaro.minebex.pay.module;

import android.view.View;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.model.CommonData;
import com.valsaro.minebex.net.RequestListener;

public final class WarningMessageCallback implements RequestListener {
    private PaySuccessRetailHeader header;

    public WarningMessageCallback(PaySuccessRetailHeader header) {
        this.header = header;
    }

    @Override
    public final void onSuccess(Object object) {
        // The result is cast without a type check. A null result leaves the warning view as it
        // was.
        CommonData data = (CommonData)object;
        if (data != null) {
            ViewHelper.setText(header.warningMessage, data.data, View.GONE);
        }
    }

    @Override
    public final void onComplete() {}

    @Override
    public final void onError(Exception exception) {}
}
