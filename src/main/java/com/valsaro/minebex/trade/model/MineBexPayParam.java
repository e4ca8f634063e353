package com.valsaro.minebex.trade.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of a payment (out_trade_no, total_fee, pay_method, ...), sent as one JSON
 * object in pay_param.
 */
public class MineBexPayParam extends HashMap<String, String> {

    public MineBexPayParam(Map<String, String> params) {
        super(params);
    }
}
