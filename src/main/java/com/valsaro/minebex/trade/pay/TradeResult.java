package com.valsaro.minebex.trade.pay;

import com.valsaro.minebex.pay.model.PayListModel;

/**
 * The result of one trade step, reported to TradeNewManager.PayCallback. type names the step:
 * 10 confirm, 1 create, 8 process, 2 update, 4 status, 3 payment. status 0 is success, 1 failure,
 * 3 timeout, and the create step's own codes 4 to 8 (see TradeNewManager). data is the step's
 * model and model the whole page answer of a confirm or process.
 */
public class TradeResult<T> extends Alert {
    public int type;
    public int status;
    public String message;
    public PayListModel<T> model;

    public TradeResult() {
    }

    public TradeResult(int type) {
        this.type = type;
    }
}
