package com.valsaro.minebex.pay.hotplugui.service;

import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.pay.model.PayListModel;

/**
 * The converter of the pay page: its answer becomes cells through PayCellParser.
 */
public final class PayLoaderService implements RefreshCellType<PayListModel, HotPlugResult> {

    public static HotPlugResult convert(PayListModel model) {
        return PayCellParser.parse(model);
    }
}
