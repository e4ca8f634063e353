/*
 * Raw-typed list adapter for picking an after-sale service type. Rows show each ServiceTypeData's
 * name, description and icon, and a tap reports that item's id to the OnServiceTypeClickListener.
 * setData and clear both call notifyDataSetChanged so the list redraws at once.
 */
package com.valsaro.minebex.aftersale.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valsaro.minebex.adapter.BaseListAdapter;
import com.valsaro.minebex.aftersale.model.ServiceTypeData;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.imageloader.ImageLoader;

import java.util.List;

/**
 * 售后类型选择项
 */

public final class ServiceTypeAdapter2 extends BaseListAdapter {

    /**
     * May be null; taps are then ignored.
     */
    private OnServiceTypeClickListener listener;

    /**
     * Returns the cast ServiceTypeData so callers get the typed item.
     */
    @Override
    public Object getItem(int position) {
        return getServiceType(position);
    }

    public interface OnServiceTypeClickListener {
        void onSelect(final int type);
    }

    public ServiceTypeAdapter2(AppCompatActivity context, OnServiceTypeClickListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Keeps the given list itself instead of a copy and redraws; a null list would make getCount
     * throw.
     */
    @Override
    public void setData(List dataList) {
        mData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Redraws right after the base clear so emptied rows vanish.
     */
    @Override
    public void clear() {
        super.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reads mData directly, so it needs a non-null list.
        return mData.size();
    }

    /**
     * Every element must be a ServiceTypeData, since this cast throws ClassCastException on
     * anything else.
     */
    private ServiceTypeData getServiceType(int position) {
        return (ServiceTypeData) mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The item is final so the click listener below can capture it.
        final ServiceTypeData item = getServiceType(position);
        if (view == null) {
            // Inflating against the parent without attaching keeps the row's layout parameters.
            view = LayoutInflater.from(mContext).inflate(R.layout.aftersale_item_service_type_view, viewGroup, false);
            view.setTag(new ViewHolder(view));
        }

        // A new row gets its holder just above, and a recycled row already has one, so the tag is
        // always a ViewHolder here.
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.titleView.setText(item.name);
        viewHolder.descView.setText(item.desc);
        ImageLoader.with(mContext).load(item.icon).into(viewHolder.iconView);

        // A fresh listener per bind keeps a recycled row reporting its current item's id.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelect(item.id);
                }
            }
        });

        return view;
    }

    /**
     * Looks up the four child views once per inflated row.
     */
    static final class ViewHolder {
        public RelativeLayout container;
        public TextView titleView;
        public TextView descView;
        public ImageView iconView;

        public ViewHolder(View view) {
            container = (RelativeLayout) view.findViewById(R.id.service_type_item_container);
            titleView = (TextView) view.findViewById(R.id.service_type_item_title);
            descView = (TextView) view.findViewById(R.id.service_type_item_title_desc);
            iconView = (ImageView) view.findViewById(R.id.service_type_item_icon);
        }
    }
}
