/*
 * Base for one-shot tools: it fixes the type to NORMAL and adds open, which runs the tool.
 */
package com.minebex.app.bbdevsdk.kits;

import android.content.Context;

/**
 * 普通工具
 */
public abstract class NormalKit implements IKit {
    @Override
    public TYPE getType() {
        return TYPE.NORMAL;
    }

    public abstract void open(Context context);
}
