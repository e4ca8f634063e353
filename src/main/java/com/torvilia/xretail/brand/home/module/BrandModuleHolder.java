/*
 * Base for page modules that inflate their own layout, turn a source bean of type T2 into display
 * data of type T1, and hide themselves when there is nothing to show. The constructor inflates the
 * layout and then calls initView, so a subclass's initView runs before that subclass's own
 * constructor body and field initialisers. bindData calls convertData and then updateView.
 */
package com.torvilia.xretail.brand.home.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BrandModuleHolder<T1, T2> {

    protected T1 data;
    private ViewGroup parent;
    protected Context context;
    protected ViewGroup container;
    // The same three under the names the module holders of the other app version use.
    protected T1 mData;
    protected Context mContext;
    protected ViewGroup mRootView;

    public BrandModuleHolder(Context context, ViewGroup parent) {
        this.parent = parent;
        this.context = context;
        this.mContext = context;
        // container is still null here, so getContainer inflates; getLayoutId therefore must not
        // rely on subclass fields.
        container = getContainer();
        mRootView = container;
        initView();
    }

    abstract int getLayoutId();

    abstract void initView();

    abstract void updateView();

    abstract T1 convertData(T2 data);

    public final ViewGroup getContainer() {
        if (container == null) {
            // Before the constructor stores the result, each call inflates a new, unattached view.
            return (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }

        return container;
    }

    public final void bindData(T2 mainBean) {
        data = convertData(mainBean);
        mData = data;
        // A null result hides the module and skips updateView; an empty list is not null and is
        // still shown.
        if (data == null) {
            container.setVisibility(View.GONE);
            return;
        }
        container.setVisibility(View.VISIBLE);
        updateView();
    }

    protected final <T extends View> T findView(int id) {
        return container.findViewById(id);
    }
}
