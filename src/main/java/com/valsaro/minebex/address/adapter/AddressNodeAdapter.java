/*
 * Shows a flat list of region nodes as single text rows and reports a tapped node through
 * OnRegionClickListener. Callers swap the whole list with replaceItems, and each bind stores the
 * node as its row's tag so the click handler returns whichever node that row currently shows.
 */
package com.valsaro.minebex.address.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.address.model.RegionNodeList;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.recyclerview.BaseRecyclerViewAdapter;

import java.util.List;

public class AddressNodeAdapter extends BaseRecyclerViewAdapter<RegionNodeList.RegionNode> {
    /**
     * Optional click receiver set by the caller; while it is null, row taps are ignored.
     */
    public OnRegionClickListener listener;

    public AddressNodeAdapter(Fragment fragment, List<RegionNodeList.RegionNode> list) {
        super(fragment, list);
    }

    /**
     * Clears and refills the same backing list object, then redraws every row because no per-item
     * change ranges are known.
     */
    public final void replaceItems(List<RegionNodeList.RegionNode> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public final int getDataItemViewType(int position) {
        // All rows share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new NodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_recycler_address_node_item, parent, false));
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegionNodeList.RegionNode node = mData.get(position);
        NodeViewHolder nodeViewHolder = (NodeViewHolder) holder;
        nodeViewHolder.addressText.setText(node.mName);
        // The tag is read back in onClick, so a recycled row reports the node it was last bound
        // to.
        nodeViewHolder.itemView.setTag(node);

        nodeViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRegionClick((RegionNodeList.RegionNode) v.getTag());
                }
            }
        });
    }

    @Override
    public final int getDataCount() {
        // A null backing list counts as empty instead of failing.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    public interface OnRegionClickListener {
        /**
         * 地区的点击事件
         *
         * @param region 点击的地区
         */
        void onRegionClick(RegionNodeList.RegionNode region);
    }

    static final class NodeViewHolder extends RecyclerView.ViewHolder {

        public TextView addressText;

        public NodeViewHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.tv_addr);
        }
    }
}
