/*
 * Base for the forward-setting section binders. It binds annotated views from the container and
 * keeps the container's context and the display mode. bind stores the content and then passes
 * content.enabled to setEnabled. Subclasses supply the extra params, the enable handling and the
 * availability.
 */
package com.torvilia.xretail.share.forward.viewbinder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvilia.xretail.share.forward.modle.ForwardSettingBean;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.Map;

/**
 * 所有前端视图的视图基类
 */

public abstract class ForwardSettingViewBinder<T1 extends ForwardSettingBean.ForwardSettingBaseContent> {
    protected Context context;
    protected ViewGroup container;
    protected T1 content;
    /**
     * 展示模式
     */
    protected int displayMode;

    public ForwardSettingViewBinder(ViewGroup container, int mode) {
        // Runs first so subclass view fields are bound before any use; container must not be null
        // because its context is read next.
        ButterKnife.bind(this, container);
        context = container.getContext();
        this.container = container;
        displayMode = mode;
    }

    public final View getView() {
        return container;
    }

    /**
     * 绑定数据，并按数据的 enabled 设置可用状态
     */
    public void bind(T1 content) {
        this.content = content;
        // Requires a non-null content. Overrides should call this first so content is set before use.
        setEnabled(this.content.enabled);
    }

    /**
     * 获取其他额外参数
     */
    public abstract Map<String, Object> getExtraParams();

    public abstract void setEnabled(boolean enabled);

    public final void setBottomMargin(int bottomMargin) {
        // The cast needs the container to already have MarginLayoutParams; bottomMargin is given
        // in dp and converted to pixels with DensityUtils.dp2px.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        marginLayoutParams.bottomMargin = DensityUtils.dp2px((float) bottomMargin);
        container.setLayoutParams(marginLayoutParams);
    }

    /**
     * 是否可用
     */
    public abstract boolean isAvailable();

    protected final boolean isModeThree() {
        return displayMode == 3;
    }

    protected final boolean isModeTwo() {
        return displayMode == 2;
    }
}
