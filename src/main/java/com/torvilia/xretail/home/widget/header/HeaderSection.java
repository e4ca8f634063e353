/*
 * Base for header blocks: subclasses set view, fill it in bindData, react to visibility and reset
 * it in clear, while refresh does nothing by default.
 */
package com.torvilia.xretail.home.widget.header;

import android.view.View;

public abstract class HeaderSection<T> {

    View view;
    private T data;

    public abstract void bindData(T t);

    public View getView() {
        return view;
    }

    public final T getData() {
        return data;
    }

    public abstract void onVisibilityChanged(boolean isVisible);

    public void refresh() {

    }

    public abstract void clear();


}
