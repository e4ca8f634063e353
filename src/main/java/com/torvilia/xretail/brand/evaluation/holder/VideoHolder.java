/*
 * Holds one video tile in the media grid and exposes its thumbnail, close button and the mask,
 * play, error and loading overlays so the adapter can show or hide each per item.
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

public class VideoHolder extends RecyclerView.ViewHolder{
    private Context context;
    public ImageView imageView;
    public View closeView;
    public View maskView;
    public View playView;
    public View errorView;
    public View loadingView;

    public VideoHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.brand_evaluation_video_layout, parent, false));
        this.context = context;
        imageView = itemView.findViewById(R.id.image);
        closeView = itemView.findViewById(R.id.close);
        maskView = itemView.findViewById(R.id.mask_view);
        playView = itemView.findViewById(R.id.play_view);
        errorView = itemView.findViewById(R.id.error_view);
        loadingView = itemView.findViewById(R.id.loading_view);
        // Sized like every other tile here: a square a quarter of the screen width less 10dp, so
        // four fit a row of the four-column grid.
        itemView.getLayoutParams().width = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
        itemView.getLayoutParams().height = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
    }

}
