/*
 * Rejects any input text containing emoji by showing a toast and returning an empty replacement.
 * Returning null keeps the input unchanged, and any exception also drops the input.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.dovar.dtoast.ToastUtil;

public final class EmojiInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (StringUtils.containsEmoji(source.toString())) {
                ToastUtil.showToast("暂不支持表情符号");
                return "";
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
