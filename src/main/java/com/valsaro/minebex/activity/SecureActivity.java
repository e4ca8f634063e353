package com.valsaro.minebex.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * A screen showing private data (addresses, permissions): its window is marked secure, so it is
 * left out of screenshots, screen recording and the recent-apps preview.
 */
public class SecureActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
