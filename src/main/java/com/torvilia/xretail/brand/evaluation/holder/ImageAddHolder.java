/*
 * Holds the add-image tile of the evaluation media grid and exposes its button view for the
 * adapter to wire.
 */
package com.torvilia.xretail.brand.evaluation.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.valsaro.minebex.utils.DensityUtils;

public class ImageAddHolder extends RecyclerView.ViewHolder{
    public View addImageView;
    public ImageAddHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.brand_evaluation_add_image_layout, parent, false));
        addImageView = itemView.findViewById(R.id.add_image);
        // Square side is a quarter of the screen width less 10dp: a 1080px screen at density 3
        // gives (1080 - 30) / 4 = 262px, as integer division drops the remainder.
        itemView.getLayoutParams().width = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
        itemView.getLayoutParams().height = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
    }
}
