/*
 * Holder for one picture cell of a rate's picture grid. It only inflates the cell and exposes its
 * ImageView; whoever binds it loads the picture into that view.
 */
package com.torvilia.xretail.brand.rate.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;

/**
 * One picture of a rate.
 */
public class RateImageVH extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public RateImageVH(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.brand_rate_image_item, parent, false));
        imageView = itemView.findViewById(R.id.rate_image);
    }
}
