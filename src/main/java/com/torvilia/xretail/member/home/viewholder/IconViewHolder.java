/*
 * Holds one tool item row, with an icon, a title, the row layout and a badge image, all looked up
 * from the item view when the holder is built.
 */
package com.torvilia.xretail.member.home.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.member.R;

public class IconViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_tools_item_icon)
    public ImageView imgToolsItemIcon;
    @BindView(R.id.tv_tools_item_title)
    public TextView tvToolsItemTitle;
    @BindView(R.id.ll_tools_item)
    public RelativeLayout llToolsItem;
    @BindView(R.id.img_tools_item_bandage)
    public ImageView imgToolsItemBandage;

    public IconViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor means all four public fields are set before any caller can
        // read them.
        ButterKnife.bind(this, itemView);
    }

}
