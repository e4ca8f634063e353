/*
 * Holds one picked image tile in the evaluation media grid, exposing the image view and its close
 * button for the adapter to bind and wire.
 */
package com.torvilia.xretail.brand.evaluation.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.utils.DensityUtils;

public class ImageHolder extends RecyclerView.ViewHolder{
    private Context context;
    public ImageView imageView;
    public View closeView;

    public ImageHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.brand_evaluation_image_layout, parent, false));
        this.context = context;
        imageView = itemView.findViewById(R.id.image);
        closeView = itemView.findViewById(R.id.close);
        // Width and height share one formula, so tiles are square and four fill a row of the
        // four-column grid, like the other tiles in this package.
        itemView.getLayoutParams().width = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
        itemView.getLayoutParams().height = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
    }

}
