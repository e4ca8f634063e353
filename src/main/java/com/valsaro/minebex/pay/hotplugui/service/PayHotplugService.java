package com.valsaro.minebex.pay.hotplugui.service;

import com.valsaro.minebex.hbhotplugui.model.HotPlugResult;
import com.valsaro.minebex.hbhotplugui.service.RefreshCellType;
import com.valsaro.minebex.pay.model.PayListModel;

/**
 * The converter of the pay-again and pay-fail pages: their answer becomes cells through
 * PayCellParser.
 */
public final class PayHotplugService implements RefreshCellType<PayListModel, HotPlugResult> {

    public static HotPlugResult convert(PayListModel model) {
        return PayCellParser.parse(model);
    }
}
