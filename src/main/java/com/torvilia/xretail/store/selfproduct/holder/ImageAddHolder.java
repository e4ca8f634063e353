/*
 * Builds the square "add image" tile shown in a picture grid, exposing its add_image view so a
 * caller can attach a click handler.
 */
package com.torvilia.xretail.store.selfproduct.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.store.R;
import com.valsaro.minebex.utils.DensityUtils;

public class ImageAddHolder extends RecyclerView.ViewHolder {
    public View addImageView;

    public ImageAddHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.store_self_product_add_image_layout, viewGroup, false));
        this.addImageView = itemView.findViewById(R.id.add_image);

        // Width is the screen width minus two 12dp margins (the left shift doubles the margin),
        // split into four. For example, a 1080px screen at 3x density gives (1080 - 72) / 4 =
        // 252px. The height uses the same value, so the tile is square.
        itemView.getLayoutParams().width = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(12f) << 1)) / 4;
        itemView.getLayoutParams().height = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(12f) << 1)) / 4;
    }
}
