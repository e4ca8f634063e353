package com.torvilia.xretail.exchange.submit.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.R;
import com.valsaro.minebex.utils.DensityUtils;

/**
 * One uploaded image of the submit form, with the button that removes it.
 */
public class ExchangeImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public View closeView;

    public ExchangeImageHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.exchange_image_item_layout, parent, false));
        imageView = (ImageView) itemView.findViewById(R.id.upload_image);
        closeView = itemView.findViewById(R.id.delete_image);
        // The same square cell as the add cell: a fifth of the screen width less two 6dp margins.
        itemView.getLayoutParams().width = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(6.0F) << 1)) / 5;
        itemView.getLayoutParams().height = (DensityUtils.getScreenWidth(context) - (DensityUtils.dp2px(6.0F) << 1)) / 5;
    }
}
