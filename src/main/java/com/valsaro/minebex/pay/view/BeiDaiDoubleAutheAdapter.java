/*
 * Binds each step of a two-step authentication prompt to a list row: the step's text, a text
 * colour and icon chosen by its status flag, and a connector view linking the row to the next one.
 * Each row is inflated from one layout and its three views are looked up once in the holder, so
 * binding only sets values.
 */
package com.valsaro.minebex.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.model.net.request.BeidaiPayAuthePop;

import java.util.List;

public class BeiDaiDoubleAutheAdapter extends PageRecyclerViewAdapter<BeidaiPayAuthePop.AutheItem> {

    public BeiDaiDoubleAutheAdapter(Context context, List<BeidaiPayAuthePop.AutheItem> list) {
        super(context, list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.beidai_pay_ui_item_double_authe, viewGroup, false));
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeidaiPayAuthePop.AutheItem item = mData.get(position);
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.desc.setText(item.desc);
        // The same status flag picks both looks: true gives dark text with the waiting icon, false
        // gives grey text with the done icon.
        itemHolder.desc.setTextColor(Color.parseColor(item.status ? "#3D3D3D" : "#999999"));
        itemHolder.icon.setImageResource(item.status ? R.drawable.beidai_ic_model_waiting : R.drawable.beidai_ic_model_done);
        // the last item has no connecting indicator
        if (position == mData.size() - 1) {
            itemHolder.indicator.setVisibility(View.GONE);
        } else {
            // This is set explicitly because rows are recycled, and a holder last bound to the
            // final position would otherwise keep its connector hidden.
            itemHolder.indicator.setVisibility(View.VISIBLE);
        }
    }

    final class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView desc;
        public View indicator;

        public ItemHolder(View v) {
            super(v);
            icon = v.findViewById(R.id.iv_header);
            desc = v.findViewById(R.id.tv_desc);
            indicator = v.findViewById(R.id.indicator);
        }
    }
}
