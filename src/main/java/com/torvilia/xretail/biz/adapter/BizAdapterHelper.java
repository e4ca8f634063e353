/*
 * Maps list data to a view type, creates the holder for that type and binds data to it. An adapter
 * calls getViewType, then createViewHolder with the returned type, then bindViewHolder.
 */
package com.torvilia.xretail.biz.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.biz.holder.BaseBizVH;
import com.torvilia.xretail.biz.holder.InvalidHolder;
import com.torvilia.xretail.biz.holder.normal.NormalItemVH;
import com.torvilia.xretail.biz.holder.row2.Row2ItemVH;
import com.torvilia.xretail.biz.model.CommonBizBean;
import com.torvilia.xretail.biz.model.ItemListBean;
import com.torvilia.xretail.biz.model.Row2ItemModel;

public final class BizAdapterHelper {

    // 268435457: normal item, 268435458: two-per-row item, 536870912: invalid
    public static <T> int getViewType(T data) {

        // Row2ItemModel is checked first, and an ItemListBean flagged isRow2 shares its type, so
        // both get the two-per-row holder.
        if (data instanceof Row2ItemModel) {
            return 268435458;
        }

        if (data instanceof ItemListBean) {
            if (((ItemListBean) data).isRow2()) {
                return 268435458;
            }

            return 268435457;
        }
        return 536870912;
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, String scheme) {

        if (viewType == 268435457) {
            NormalItemVH holder = (NormalItemVH) NormalItemVH.Companion.create(parent.getContext(), parent);
            // Only the normal holder receives the scheme; the two-per-row and invalid holders are
            // created without it.
            holder.scheme = scheme;
            return holder;
        } else if (viewType == 268435458) {
            return Row2ItemVH.create(parent.getContext(), parent);
        } else {
            return InvalidHolder.create(parent.getContext());
        }
    }

    public static <T> void bindViewHolder(RecyclerView.ViewHolder holder, T data, int position) {
        // Holders that are not BaseBizVH and data that is not CommonBizBean are skipped silently,
        // and the holder keeps whatever it showed before.
        if (!(holder instanceof BaseBizVH)) {
            return;
        }

        if (!(data instanceof CommonBizBean)) {
            return;
        }

        ((BaseBizVH) holder).bindData((CommonBizBean) data, position);
    }
}
