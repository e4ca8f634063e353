package com.valsaro.minebex.trade.payapi;

import com.valsaro.minebex.trade.payapi.alipay.AlipayPay;
import com.valsaro.minebex.trade.payapi.alipay.AlternatePay;

/**
 * The pay channel of a pay mode code: 2, 6, 7 Alipay, 3 WeChat, 8 a WeChat friend pays,
 * 10 Huabei, 4, 5, 11 web payment (tenpay, bank card, installments), 9 balance.
 */
public final class PayApiFactory {

    private PayApiFactory() {
    }

    public static PayApi create(int payMode) {
        switch (payMode) {
            case 2:
            case 6:
            case 7:
                return AlipayPay.getInstance();
            case 3:
                return WeChatPay.getInstance();
            case 8:
                return new WXOtherPay();
            case 10:
                return AlternatePay.getInstance();
            case 4:
            case 5:
            case 11:
                return WebPay.getInstance();
            case 9:
                return BalancePay.getInstance();
            default:
                return null;
        }
    }
}
