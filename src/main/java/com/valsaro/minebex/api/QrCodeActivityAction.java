package com.valsaro.minebex.api;

import com.valsaro.minebex.activity.QRCodeScanActivity;
import com.valsaro.minebex.core.AbstractAction;

/**
 * Gives the class of the QR code scanning screen (get_qrcode_activity).
 */
public class QrCodeActivityAction extends AbstractAction<Void> {
    @Override
    public Object action() {
        return QRCodeScanActivity.class;
    }
}
