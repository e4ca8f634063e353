/*
 * Accepts an edit to a numeric field only while the resulting value stays inside the given bounds,
 * with at most one decimal digit; otherwise it discards the edit and may show a toast picked by
 * mode. Returning null keeps the typed text and "" discards it.
 */
package com.torvilia.xretail.sdk.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.dovar.dtoast.ToastUtil;

/**
 * 限制输入数值范围，超出范围时弹出提示
 */
public final class DecimalRangeInputFilter implements InputFilter {
    private double minValue;
    private double maxValue;
    /**
     * Picks the rejection toast: 1, 5 and 6 each have a message, and any other value rejects
     * silently.
     */
    private int mode;

    public DecimalRangeInputFilter(double min, double max, int mode) {
        this.minValue = min;
        this.maxValue = max;
        this.mode = mode;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Builds the text as it would be after the edit, e.g. dest "12" with the cursor at 2
            // and source "5" gives "125".
            String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            if (TextUtils.isEmpty(input)) {
                // For a deletion that empties the field, source is already empty, so returning ""
                // still lets the deletion happen.
                return "";
            }
            //末尾不是小数点且尚无小数点时允许输入小数点
            if (dest.length() > 0 && dest.charAt(dest.length() - 1) != '.' && source.charAt(source.length() - 1) == '.' && dest.toString().indexOf('.') < 0) {
                return null;
            }
            //小数点后已有一位时不允许继续输入
            if (dest.length() > 1 && dest.charAt(dest.length() - 2) == '.') {
                return "";
            }
            //数值未变化时不允许输入
            double inputValue = Double.parseDouble(input);
            // An edit that leaves the value unchanged, such as "5" becoming "05", is discarded.
            if (!TextUtils.equals(dest.toString(), "") && inputValue == Float.parseFloat(dest.toString())) {
                return "";
            }
            //数字大小必须在范围内
            if (maxValue > minValue ? inputValue >= minValue && inputValue <= maxValue
                    : inputValue >= maxValue && inputValue <= minValue) {
                return null;
            }
            //低于下限的正整数可能是更大数值的开头（如下限为 10 时先输入的 1），允许继续输入
            if (inputValue > 0 && inputValue < Math.min(minValue, maxValue) && input.indexOf('.') < 0) {
                return null;
            }
            //弹出提示
            if (mode == 1) {
                ToastUtil.showToast("减价不能减至低于拿货价～");
            } else if (mode == 5) {
                ToastUtil.showToast("分成比例不能大于100");
            } else if (mode == 6) {
                ToastUtil.showToast("请输入1-100佣金比例");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every path not accepted above ends here, including a Double.parseDouble failure on text
        // like "1a".
        return "";
    }
}
