/*
 * Drives the photo grid of one rated item: one tile per image URL, plus an add tile after them
 * while fewer than nine images exist. Tapping the add tile opens the multi-image picker through
 * the hosting EvaluationActivity's fragment, with this item's index encoded in the request code.
 * Tapping a close control removes that URL from the item's list, refreshes the grid and tells the
 * listener. Counts and view types are read straight from rateItem.imgUrls, so they follow its
 * current contents.
 */
package com.torvilia.xretail.brand.evaluation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.evaluation.EvaluationActivity;
import com.torvilia.xretail.brand.evaluation.holder.ImageAddHolder;
import com.torvilia.xretail.brand.evaluation.holder.ImageHolder;
import com.torvilia.xretail.brand.evaluation.model.EvaluationRateItem;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class EvaluationImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; called after each image removal so the owner can react to the new count.
     */
    public OnChangeListener listener;

    private Context context;
    /**
     * Index of the rated item in the outer list, used only to build the picker request code.
     */
    private int position;
    private EvaluationRateItem rateItem;

    public EvaluationImageAdapter(Context context, int position, EvaluationRateItem rateItem) {
        this.context = context;
        this.position = position;
        this.rateItem = rateItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ImageAddHolder(context, parent);
        }
        return new ImageHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageAddHolder) {
            ((ImageAddHolder) holder).addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.valsaro.minebex.action.multi_pick");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("moment_type", 0);
                    intent.putExtra("is_new_moment", true);
                    intent.putExtra("pick_extra_check_cache", true);
                    intent.putExtra("pick_extra_show_article", true);
                    intent.putExtra("pick_extra_force_crop", false);
                    // Caps the pick so the total stays at nine: with 4 images already attached,
                    // the picker allows 5 more.
                    intent.putExtra("pick_extra_max_select_count", 9 - rateItem.imgUrls.size());
                    intent.putExtra("pick_extra_has_select_count", 0);
                    if (context instanceof EvaluationActivity) {
                        // the request code carries the index of the rated item
                        ((EvaluationActivity) context).fragment.startActivityForResult(intent, EvaluationImageAdapter.this.position + 1005);
                    }
                }
            });
        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // Uses the holder's current adapter position; image tiles always come before the add
            // tile, so this index lines up with imgUrls.
            String imageUrl = rateItem.imgUrls.get(imageHolder.getAdapterPosition());
            ImageRequest request = ImageLoader.with(context);
            request.displayMode = 2;
            request.load(imageUrl).into(imageHolder.imageView);
            imageHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Must be read before the removal below, because removing an image changes the
                    // size this test depends on.
                    boolean wasFull = rateItem.imgUrls.size() >= 9;
                    if (imageHolder.getAdapterPosition() < rateItem.imgUrls.size()) {
                        rateItem.imgUrls.remove(imageHolder.getAdapterPosition());
                    } else {
                        notifyDataSetChanged();
                    }
                    if (wasFull) {
                        // the add tile comes back, so the row count does not change
                        notifyDataSetChanged();
                    } else {
                        // Later tiles shift down by one, so they are rebound from the removed
                        // position onward.
                        notifyItemRemoved(imageHolder.getAdapterPosition());
                        notifyItemRangeChanged(imageHolder.getAdapterPosition(), getItemCount());
                    }
                    if (listener != null) {
                        listener.onChange();
                    }
                }
            });
            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (rateItem.imgUrls == null) {
            // With no URL list, only the add tile is shown.
            return 1;
        }
        // Example: 3 images give 4 rows (3 plus the add tile); 9 images give 9 rows and no add
        // tile.
        return (rateItem.imgUrls.size() >= 9) ? rateItem.imgUrls.size() : (1 + rateItem.imgUrls.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the image count are the add tile, which exists only below nine
        // images.
        if (rateItem.imgUrls == null || position >= rateItem.imgUrls.size()) {
            return 0;
        }
        return 1;
    }

    public interface OnChangeListener {

        void onChange();
    }

}
