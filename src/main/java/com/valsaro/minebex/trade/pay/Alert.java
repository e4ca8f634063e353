package com.valsaro.minebex.trade.pay;

/**
 * The last answer of a trade step that may ask the user for something (a password check of the
 * balance payment): its data is the step's result model.
 */
public class Alert {
    public Object data;
}
