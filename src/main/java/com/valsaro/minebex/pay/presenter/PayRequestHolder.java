/*
 * Holds one mutable PaySelectVipRequest reference in a public field.
 */
package com.valsaro.minebex.pay.presenter;

import com.valsaro.minebex.pay.request.PaySelectVipRequest;

public final class PayRequestHolder {

    public PaySelectVipRequest request;

}
