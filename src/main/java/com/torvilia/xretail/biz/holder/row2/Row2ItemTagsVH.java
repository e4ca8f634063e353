/*
 * Shows a row of tags for a list entry inside a parent view. create finds the tag container within
 * parent and the constructor binds it through ButterKnife. bindData sets the container's
 * visibility from the bean's TagsProvider answers for type 1, then clears the container and
 * renders the tags into it.
 */
package com.torvilia.xretail.biz.holder.row2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torvilia.xretail.biz.R;
import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.base.TagsProvider;
import com.torvilia.xretail.biz.tag.TagRenderer;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public class Row2ItemTagsVH extends BaseBizVH {

    public static Row2ItemTagsVH create(Context context, View parent) {
        View view = parent.findViewById(R.id.xretail_biz_recycler_item_row2_item_tags);
        return new Row2ItemTagsVH(view, context);
    }

    private Row2ItemTagsVH(View root, Context context) {
        super(root, context);
        ButterKnife.bind(this, root);
    }

    @Override
    public final void bindData(CommonBizBean originData, int position) {
        // Beans that are not a TagsProvider hide the row and return before the children are
        // cleared.
        if (!(originData instanceof TagsProvider)) {
            ViewHelper.setVisible(itemView, false);
            return;
        }
        TagsProvider provider = (TagsProvider) originData;
        // For ItemListBean, type 1 content means a non-empty tag list; without content, a
        // placeholder request calls setInvisible instead of hiding the row.
        if (provider.getContent(1)) {
            ViewHelper.setVisible(itemView, true);
        } else if (provider.showPlace(1)) {
            ViewHelper.setInvisible(itemView, true);
        } else {
            ViewHelper.setVisible(itemView, false);
        }
        LinearLayout viewGroup = (LinearLayout) itemView;
        // Children are cleared on every bind of a TagsProvider, so tags from a previously bound
        // bean never remain, including in the placeholder and hidden cases.
        viewGroup.removeAllViews();
        if (!provider.getContent(1)) {
            return;
        }
        TagRenderer.renderTags(
                viewGroup,
                provider.getTags(),
                3,
                4,
                12
        );
    }
}
