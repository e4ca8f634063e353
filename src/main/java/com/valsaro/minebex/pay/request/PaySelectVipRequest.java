package com.valsaro.minebex.pay.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.netlibrary.NetRequest;
import com.valsaro.minebex.pay.model.PayVipSelectModel;

/**
 * The VIP cards the user can buy with the order, for the card choice dialog of the pay page. The
 * caller puts pay_method, vip_card_type, weixin_installed and alipay_installed in mUrlParams.
 */
public class PaySelectVipRequest extends BaseApiRequest<PayVipSelectModel> {

    public PaySelectVipRequest() {
        setApiMethod("minebex.trade.vip.card.select");
        setRequestType(NetRequest.RequestType.GET);
    }
}
