package com.valsaro.minebex.weex;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.torvilia.xretail.R;

/**
 * A weex page shown as a dialog over the screen that opened it: transparent window, no title bar. The page
 * closes it through the closeWeexDialog bridge action.
 */
public class WXDialogActivity extends XretailWXDevActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.weex_dialog_activity;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
