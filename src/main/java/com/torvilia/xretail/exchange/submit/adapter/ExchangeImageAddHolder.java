/*
 * Holds the tile that opens the image picker. The tile is sized as a square: one fifth of the
 * screen width after subtracting twice a 6dp margin, which fits the adapter's five-column grid.
 */
package com.torvilia.xretail.exchange.submit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.R;
import com.valsaro.minebex.utils.DensityUtils;

public class ExchangeImageAddHolder extends RecyclerView.ViewHolder {

    public View addImageView;

    public ExchangeImageAddHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.exchange_add_image_layout, parent, false));
        addImageView = itemView.findViewById(R.id.add_image);
        // Shifting left by one doubles the margin. For example, a 1080px screen where 6dp is 18px
        // gives (1080 - 36) / 5 = 208px per side.
        itemView.getLayoutParams().width = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(6.0F) << 1)) / 5;
        itemView.getLayoutParams().height = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(6.0F) << 1)) / 5;
    }
}
