/*
 * Lists the cell's nodes as a vertical stack of title and time pairs and rebuilds the stack from
 * scratch on each bind. The title at index 0 is dark, and later titles are grey.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsTimeLineCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * The progress of an application: one line per node, title and time, newest first.
 */
public final class AsTimeLineView extends AsRowView<AsTimeLineCell> {

    public AsTimeLineView(Context context) {
        super(context, AsTimeLineCell.class);
        // Vertical orientation stacks the texts, and weight 0 in addText then gives them
        // wrap-content sizes.
        setOrientation(VERTICAL);
    }

    @Override
    void bind(AsTimeLineCell cell) {
        // The views from the previous bind are removed first; otherwise the node texts would pile
        // up each time the view is bound.
        removeAllViews();
        JsonArray nodes = cell.getNodes();
        for (int i = 0; i < nodes.size(); i++) {
            // Entries that are not JSON objects are skipped, but the index still counts them, so
            // if entry 0 is skipped no title gets the dark colour.
            if (!nodes.get(i).isJsonObject()) {
                continue;
            }
            JsonObject node = nodes.get(i).getAsJsonObject();
            TextView title = addText(13, i == 0 ? 0xFF333333 : 0xFF999999, 0);
            setText(title, node.has("title") ? node.get("title").getAsString() : null);
            TextView time = addText(11, 0xFF999999, 0);
            // This replaces addText's 6dp top and bottom padding with 6dp at the bottom only, so
            // the time sits right under its title and the gap follows the pair.
            time.setPadding(0, 0, 0, DensityUtils.dp2px(6));
            // A node without "time" passes null, which hides the time view.
            setText(time, node.has("time") ? node.get("time").getAsString() : null);
        }
    }

    public static final class AsTimeLineViewFactory implements ViewHolderFactory {
        @Override
        public View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder holder = new AsTimeLineView(context);
            View view = holder.getView();
            view.setTag(R.id.tag_refund_view, holder);
            return view;
        }
    }
}
