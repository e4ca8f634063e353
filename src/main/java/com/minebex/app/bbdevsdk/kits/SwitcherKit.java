/*
 * Base for toggled tools: it fixes the type to SWITCHER and pairs open with close.
 */
package com.minebex.app.bbdevsdk.kits;

import android.content.Context;

/**
 * 开关工具，可打开和关闭
 */
public abstract class SwitcherKit implements IKit {
    @Override
    public TYPE getType() {
        return TYPE.SWITCHER;
    }

    public abstract void open(Context context);

    public abstract void close();
}
