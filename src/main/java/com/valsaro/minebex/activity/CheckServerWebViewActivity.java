package com.valsaro.minebex.activity;

import com.valsaro.minebex.compat.WebViewActivity;

/**
 * The web page the server sends the user to when it must check the user (for example a
 * verification step); named by AppConfig.checkServerActivity. It is an ordinary web screen.
 */
public class CheckServerWebViewActivity extends WebViewActivity {
}
