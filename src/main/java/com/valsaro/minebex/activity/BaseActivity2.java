package com.valsaro.minebex.activity;

/**
 * A swipe-back screen that reports clicks on its elements by name ({@link #analyse}).
 */
public class BaseActivity2 extends BaseSwipeBackActivity {
}
