/*
 * Abstract RecyclerView holder that keeps the Context given at construction and a takePriceStyle
 * flag, true by default, for subclasses whose bindData(bean, position) renders a CommonBizBean.
 */
package com.torvilia.xretail.biz.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.model.CommonBizBean;

public abstract class BaseBizVH extends RecyclerView.ViewHolder {
    public Context context;

    public BaseBizVH(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }
    public boolean takePriceStyle = true;

    public abstract void bindData(CommonBizBean bean, int position);

}
