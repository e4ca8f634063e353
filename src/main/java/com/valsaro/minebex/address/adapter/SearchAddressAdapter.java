/*
 * Holds address search results, starting empty and replacing its contents on each search, and
 * leaves row layout and binding to SearchAddressVH. It also reports which results scrolled into
 * view to AddressTracker, returning null on every path.
 */
package com.valsaro.minebex.address.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.address.holder.SearchAddressVH;
import com.valsaro.minebex.address.track.AddressTracker;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.model.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * description 搜索地址页面列表适配器
 */
public class SearchAddressAdapter extends PageRecyclerViewAdapter<Address> {

    public SearchAddressAdapter(Context context) {
        super(context, new ArrayList<>());
    }

    /**
     * Clears the old results before adding the new ones, so results from consecutive searches
     * never mix.
     */
    public final void setSearchResults(List<Address> list) {
        super.clear();
        addAll(list);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new SearchAddressVH(mContext, parent);
    }

    @Override
    public final void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SearchAddressVH) {
            ((SearchAddressVH) holder).bindData(getItem(position));
        }
    }

    @Override
    public final Object handleExposure(int firstVisibleItem, int visibleItemCount, Map<Object, Object> exposuredMap) {
        // The range checks below keep the tracker from reading outside mData; for example, with 5
        // results, a first index of 5 or a visible count of 5 or more skips tracking.
        if (getItemCount() == 0) {
            return null;
        }
        int maxItemCount = mData.size();
        if (firstVisibleItem < 0 || firstVisibleItem >= maxItemCount) {
            return null;
        }
        if (visibleItemCount < 0 || visibleItemCount >= maxItemCount) {
            return null;
        }
        // Exceptions from the tracker are printed and swallowed, so they do not propagate to the
        // caller.
        try {
            AddressTracker.trackExposure(mData, firstVisibleItem, visibleItemCount, exposuredMap, "地址管理页_搜索结果曝光", "bb/user/delivery_address");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
