package com.valsaro.minebex.trade.payapi;

import com.valsaro.minebex.compat.WebViewActivity;

/**
 * The web page of a payment result (route bb/trade/pay_result_web, for the app's own calls only), shown in the
 * app's web page host with the url it is opened with.
 */
public class PayWebActivity extends WebViewActivity {
}
