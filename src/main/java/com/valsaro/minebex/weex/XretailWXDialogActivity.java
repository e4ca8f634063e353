package com.valsaro.minebex.weex;

/**
 * The weex dialog opened by route xr/weex/dialog.
 */
public class XretailWXDialogActivity extends WXDialogActivity {
}
