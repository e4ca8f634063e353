/*
 * Base for a page section that inflates its own layout into a container on construction and shows
 * itself only for non-null data, leaving the rendering to subclasses.
 */
package com.valsaro.minebex.expensepay.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class ExpPayBaseModule<T> {
    protected View mRootView;
    protected Context mContext;

    public ExpPayBaseModule(Context context, ViewGroup container) {
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(getLayoutId(), container, false);
        container.addView(mRootView);
        // Binding runs inside this super constructor, so the bound views are already set when a
        // subclass constructor body runs.
        ButterKnife.bind(this, mRootView);
    }

    protected abstract int getLayoutId();

    public final void bindData(T data) {
        if (data == null) {
            mRootView.setVisibility(View.GONE);
            return;
        }

        mRootView.setVisibility(View.VISIBLE);
        renderData(data);
    }

    protected abstract void renderData(T data);

}
