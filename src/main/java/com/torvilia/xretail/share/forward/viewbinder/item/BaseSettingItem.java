/*
 * Base for a setting row that holds its bound data, root view and enabled flag, which subclasses
 * fill in.
 */
package com.torvilia.xretail.share.forward.viewbinder.item;

import android.view.View;

public abstract class BaseSettingItem<T> {
    T data;
    public View view;
    boolean enabled;

    public abstract void setEnabled(boolean enabled);

    public abstract void bind(T item);
}
