/*
 * Holds the add-video tile; a tap sends an in-app video pick request whose result only a
 * MaterialPublishActivity host receives.
 */
package com.torvilia.xretail.brand.evaluation.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.publish.MaterialPublishActivity;
import com.valsaro.minebex.utils.DensityUtils;

public class VideoAddHolder extends RecyclerView.ViewHolder{
    private View addImageView;

    public VideoAddHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.brand_evaluation_add_video_layout, parent, false));
        addImageView = itemView.findViewById(R.id.add_image);
        // Same square quarter-width sizing as the image tiles, so video and image cells line up in
        // one grid.
        itemView.getLayoutParams().width = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
        itemView.getLayoutParams().height = ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(10))/4);
        addImageView.setOnClickListener(v -> openVideoPicker(context, v));
    }

    private static void openVideoPicker(Context context, View v) {
        // The request is matched only inside this app, because setPackage below limits the intent
        // to the app's own package.
        String pickAction = "com.valsaro.minebex.action.video_pick";
        Intent i = new Intent();
        i.setAction(pickAction);
        // Duration limits travel as long extras, 15 as the maximum and 3 as the minimum, for the
        // receiving picker to apply.
        i.putExtra("maxDuration", 15L);
        i.putExtra("minDuration", 3L);
        i.setPackage(context.getPackageName());
        // With any other context type nothing is started; the host's onActivityResult must match
        // request code 1001 to get the pick.
        if (context instanceof MaterialPublishActivity) {
            ((MaterialPublishActivity) context).startActivityForResult(i, 1001);
        }
    }
}
