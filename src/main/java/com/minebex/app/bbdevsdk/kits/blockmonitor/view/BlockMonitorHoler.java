/*
 * List row that shows one block-monitor entry as plain text in its tv_content view.
 */
package com.minebex.app.bbdevsdk.kits.blockmonitor.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.minebex.app.bbdevsdk.R;
import com.minebex.app.bbdevsdk.base.view.BaseListHolder;

/**
 * Row of the block monitor list: one recorded main-thread block, as text.
 */
public class BlockMonitorHoler extends BaseListHolder<Object> {
    private TextView contentView;

    public BlockMonitorHoler(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        contentView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public void bindItem(Object item) {
        // String.valueOf shows the text "null" for a null item and the item's toString otherwise.
        contentView.setText(String.valueOf(item));
    }
}
