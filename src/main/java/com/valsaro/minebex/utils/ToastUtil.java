package com.valsaro.minebex.utils;

/** Another name of {@link ToastUtils}, which shows the toast. */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(CharSequence text) {
        ToastUtils.show(text);
    }

    public static void show(CharSequence text) {
        ToastUtils.show(text);
    }
}
