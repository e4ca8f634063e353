/*
 * Base for search panels: it binds the subclass's annotated view fields against the given root
 * view, then keeps that root, its context and a name for subclasses to use.
 */
package com.valsaro.minebex.search;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;

public abstract class BaseSearchView {
    protected View view;
    protected Context context;
    private String name;

    public BaseSearchView(View rootView, String name) {
        ButterKnife.bind(this, rootView);
        this.view = rootView;
        this.name = name;

        context = view.getContext();
    }

    public final View getView(){
        return view;
    }

    public void setVisible(boolean visible) {
        ViewHelper.setVisible(view, visible);
    }

}
