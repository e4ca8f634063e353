/*
 * Builds one picture tile for the same grid as the add tile. It exposes the image view and its
 * close view so an adapter can load a picture and wire up removal.
 */
package com.torvilia.xretail.store.selfproduct.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.store.R;
import com.valsaro.minebex.utils.DensityUtils;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View closeView;
    /**
     * Set in the constructor; within this file it is only read there, through the constructor
     * parameter.
     */
    private Context context;

    public ImageHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.store_self_product_image_layout, viewGroup, false));
        this.context = context;

        // The cast assumes R.id.image in the inflated layout is an ImageView; any other view type
        // fails here with a ClassCastException.
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.closeView = itemView.findViewById(R.id.close);

        // This is the same quarter-width square formula as the add tile, so picture tiles and the
        // add tile line up in one four-column grid.
        itemView.getLayoutParams().width = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(12f) << 1)) / 4;
        itemView.getLayoutParams().height = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(12f) << 1)) / 4;
    }
}
