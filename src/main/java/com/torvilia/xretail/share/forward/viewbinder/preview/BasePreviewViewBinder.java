/*
 * Provides the shared base for the forward-setting preview binders. Each subclass inflates one
 * layout and passes its root to this constructor with a fixed type code and an index, then fills
 * its views in bindData. Callers show or hide each binder by passing the currently selected type
 * to updateVisibility.
 */
package com.torvilia.xretail.share.forward.viewbinder.preview;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;

public abstract class BasePreviewViewBinder {
    public final View getView() {
        return view;
    }

    // 子View
    protected View view;
    protected Context context;
    // 该View的类型
    private int type;
    int index;

    //BasePreviewViewBinder处理公共逻辑，比如visibility等。子类处理Bind逻辑
    public BasePreviewViewBinder(View view, int type, int index) {
        // ButterKnife finds the binding class for the runtime subclass, so its annotated fields
        // are filled here, before the subclass constructor body runs and before context and view
        // are assigned.
        ButterKnife.bind(this, view);
        this.context = view.getContext();
        this.view = view;
        this.type = type;
        this.index = index;
    }

    // 更新visibility，type和currType相等，visible
    public final void updateVisibility(int currType) {
        ViewHelper.setInvisible(view, currType != type);
    }

    public abstract void bindData(ForwardSettingBean.ForwardSettingBrandInfo brandInfo);
}
