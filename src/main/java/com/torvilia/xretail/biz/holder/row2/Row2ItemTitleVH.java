/*
 * Binds a title text with a label for a list entry: create locates the title block inside parent,
 * the constructor binds the title view via ButterKnife, and bindData copies the bean's title tag
 * and title into it.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.R2;
import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.base.ItemDisplayInfo;
import com.torvilia.xretail.sdk.view.LabelTextView;

public class Row2ItemTitleVH extends BaseBizVH {

    public static Row2ItemTitleVH create(Context context, View parent) {
        View view = parent.findViewById(R.id.xretail_biz_recycler_item_row2_item_title);
        return new Row2ItemTitleVH(view, context);
    }

    @BindView(R2.id.title)
    LabelTextView title;

    private Row2ItemTitleVH(View root, Context context) {
        super(root, context);
        ButterKnife.bind(this, root);
    }

    @Override
    public final void bindData(CommonBizBean originData, int position) {
        // The cast assumes the bean implements ItemDisplayInfo; any other bean type throws
        // ClassCastException here.
        ItemDisplayInfo displayInfo = (ItemDisplayInfo) originData;
        title.setLabel(displayInfo.getTitleTag());
        title.setText(displayInfo.getTitle());
    }
}
