/*
 * Lets the cart register the divider row under its own holder type. ItemDividerLineFactory builds
 * an ItemDividerLineHolder, which adds nothing to DividerLineViewHolder, then builds its row and
 * tags the row with that holder.
 */
package com.valsaro.minebex.hbhotplugui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The divider row as the cart registers it; the same row as DividerLineViewHolder.
 */
public class ItemDividerLineHolder extends DividerLineViewHolder {

    public ItemDividerLineHolder(Context context) {
        super(context);
    }

    public static final class ItemDividerLineFactory implements ViewHolderFactory {
        @Override
        public View create(Context context, ViewGroup parent) {
            ItemDividerLineHolder holder = new ItemDividerLineHolder(context);
            View view = holder.getView(parent);
            view.setTag(holder);
            return view;
        }
    }
}
