/*
 * Base for the views swapped into the bind-status screen: the constructor inflates the subclass
 * layout without attaching it and then lets the subclass look up its views. The owner adds
 * rootView to a container and calls bindData(). release() drops the references, after which
 * findView() cannot be used.
 */
package com.torvilia.xretail.member.setting.bindwechat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import com.torvilia.xretail.member.setting.model.WXBindStatusModel;
import com.valsaro.minebex.activity.BaseActivity;

public abstract class BindStatusViewHolder {

    public  View          rootView;

    BaseActivity          activity;
    WXBindStatusModel.BindStatusData bindInfo;

    /*
        初始化viewholder
     */
    public BindStatusViewHolder(BaseActivity activity, ViewGroup container, WXBindStatusModel.BindStatusData data) {
        this.activity = activity;
        this.bindInfo = data;
        // initViews() runs inside this super constructor, before subclass field initializers, so
        // subclass fields assigned there must have no initializers or they would be reset
        // afterwards.
        rootView = LayoutInflater.from(this.activity).inflate(getLayoutId(), container, false);
        initViews();
    }

    /*
        布局id
     */
    abstract int getLayoutId();

    /*
        初始化控件
     */
    abstract void initViews();

    /*
        绑定数据
     */
    public abstract void bindData();

    public void release() {
        activity = null;
        rootView = null;
        bindInfo = null;
    }

    /**
     * The unchecked cast lets callers assign the result to any View type; a wrong type fails at
     * the assignment with a ClassCastException.
     */
    final <T extends View> T findView(@IdRes int id) {
        return (T) rootView.findViewById(id);
    }

}
