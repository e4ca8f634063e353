/*
 * Contract each tool implements: a title string resource, a NORMAL or SWITCHER type, a position
 * and an init hook taking a Context.
 */
package com.minebex.app.bbdevsdk.kits;

import android.content.Context;

import androidx.annotation.StringRes;

/**
 * 工具
 */
public interface IKit {
    enum TYPE {
        NORMAL, SWITCHER
    }

    @StringRes
    int getTitleRes();

    TYPE getType();

    int getPosition();

    /**
     * 执行初始化
     */
    void init(Context context);
}
