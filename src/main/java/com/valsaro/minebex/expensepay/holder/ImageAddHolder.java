/*
 * Inflates the add-image cell into the given parent without attaching it, and keeps its add_image
 * view so a RecyclerView adapter can wire the add action.
 */
package com.valsaro.minebex.expensepay.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.corebusiness.R;

/**
 * 图片添加的holder
 */
public class ImageAddHolder extends RecyclerView.ViewHolder {

    public View addImageView;

    /**
     * The adapter supplies both context and parent; the inflated root becomes itemView.
     */
    public ImageAddHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.trade_expense_add_image_layout,parent,false));
        addImageView = itemView.findViewById(R.id.add_image);
    }
}
