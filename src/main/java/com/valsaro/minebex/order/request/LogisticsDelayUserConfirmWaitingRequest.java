package com.valsaro.minebex.order.request;

import com.valsaro.minebex.net.BaseApiRequest;
import com.valsaro.minebex.order.model.LogisticsDelayModel;

/**
 * 用户确认继续等待延迟的包裹; the page adds oid, company and outSid.
 */
public class LogisticsDelayUserConfirmWaitingRequest extends BaseApiRequest<LogisticsDelayModel> {

    public LogisticsDelayUserConfirmWaitingRequest() {
        setApiMethod("xretail.shipment.delay.confirm.waiting");
    }
}
