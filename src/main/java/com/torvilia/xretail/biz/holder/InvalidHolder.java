/*
 * Placeholder holder: create builds a plain View sized zero by zero, so the row takes no space,
 * and bindData ignores its bean and does nothing.
 */
package com.torvilia.xretail.biz.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.model.CommonBizBean;

public class InvalidHolder extends BaseBizVH {
    public static RecyclerView.ViewHolder create(Context context) {
        View mainView = new View(context);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(0,0));
        return new InvalidHolder(mainView, context);
    }

    private InvalidHolder(View itemView, Context context) {
        super(itemView, context);
    }


    @Override
    public void bindData(CommonBizBean bean, int position) {

    }
}
