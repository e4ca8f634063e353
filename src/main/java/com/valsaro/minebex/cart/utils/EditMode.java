/*
 * Cart edit states; parse maps a name to a constant and falls back to NORMAL with a log line when
 * the name matches no constant exactly.
 */
package com.valsaro.minebex.cart.utils;

import com.valsaro.minebex.utils.LogUtils;

/***
 * 编辑模式
 */
public enum EditMode {
    NORMAL, EDIT, EDIT_ALL; //正常，编辑（item），编辑(footer)

    public static EditMode parse(String name) {
        EditMode mode = NORMAL;
        try {
            mode = valueOf(EditMode.class, name);
        } catch (IllegalArgumentException e) {
            LogUtils.log("EditMode", "wrong edit mode name: " + name);
        }
        return mode;
    }
}
