/*
 * Inflates the image cell into the given parent without attaching it, and exposes its image view
 * and its close view so a RecyclerView adapter can fill and wire them.
 */
package com.valsaro.minebex.expensepay.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.corebusiness.R;

/**
 * 图片显示的holder
 */
public class ImageHolder extends RecyclerView.ViewHolder {
    private Context context;

    public ImageView     imageView;
    public View          closeView;

    /**
     * The inflated root becomes itemView, and both child views are looked up from it once per
     * holder.
     */
    public ImageHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.trade_expense_image_layout, parent, false));
        this.context = context;
        imageView = itemView.findViewById(R.id.image);
        closeView = itemView.findViewById(R.id.close);
    }
}
