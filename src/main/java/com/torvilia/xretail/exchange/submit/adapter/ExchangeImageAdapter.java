/*
 * Backs a five-column grid of uploaded image URLs, followed by an "add" tile that opens a
 * multi-image picker; the add tile is dropped once five images are held. The public images list is
 * the shared state: the fragment appends uploaded URLs to it, the close button removes from it,
 * and the submit handler serializes it. Any position at or past the end of the list gets view type
 * 0, the add tile, so that tile always follows the last image. Picker results return to the
 * hosting activity's fragment under request code 1005.
 */
package com.torvilia.xretail.exchange.submit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.exchange.submit.activity.ExchangeSubmitActivity;
import com.torvilia.xretail.exchange.submit.holder.ExchangeImageHolder;
import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class ExchangeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Public and mutable, so other classes add to it directly; they must call a notify method
     * afterwards so the grid matches the list.
     */
    public List<String> images = new ArrayList<>();
    /**
     * Used to inflate holders and load images. When it is an ExchangeSubmitActivity, it is also
     * how the add tile reaches the fragment that starts the picker.
     */
    private Context context;

    public ExchangeImageAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns 0 only for positions at or past images.size(), which is the add
        // tile.
        if (viewType == 0) {
            return new ExchangeImageAddHolder(context, parent);
        }
        return new ExchangeImageHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExchangeImageAddHolder) {
            ((ExchangeImageAddHolder) holder).addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The implicit action is restricted to this app's own package, so only a
                    // picker inside the app can resolve it.
                    intent.setAction("com.valsaro.minebex.action.multi_pick");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("moment_type", 0);
                    intent.putExtra("is_new_moment", true);
                    intent.putExtra("pick_extra_check_cache", true);
                    intent.putExtra("pick_extra_show_article", true);
                    intent.putExtra("pick_extra_force_crop", false);
                    // Caps the picker at the slots that remain. For example, with 2 images held it
                    // allows 3 more, which keeps the total at five.
                    intent.putExtra("pick_extra_max_select_count", 5 - images.size());
                    intent.putExtra("pick_extra_has_select_count", 0);
                    // Starting the picker through the fragment sends the result to its
                    // onActivityResult, which checks for code 1005. With any other Context type,
                    // the click does nothing.
                    if (context instanceof ExchangeSubmitActivity) {
                        ((ExchangeSubmitActivity) context).submitFragment.startActivityForResult(intent, 1005);
                    }
                }
            });
        } else if (holder instanceof ExchangeImageHolder) {
            final ExchangeImageHolder imageHolder = (ExchangeImageHolder) holder;
            // getAdapterPosition gives the holder's current position rather than the one it was
            // bound at. Image holders only exist at positions below images.size().
            String imgUrl = images.get(imageHolder.getAdapterPosition());
            ImageRequest request = ImageLoader.with(context);
            request.imageType = 2;
            request.load(imgUrl).into(imageHolder.imageView);

            imageHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift the items
                    // that follow.
                    int position = imageHolder.getAdapterPosition();
                    // Comparing the item count before and after removal picks the refresh style.
                    // Going from 5 images to 4 keeps the count at 5, because the add tile
                    // reappears, so a full refresh runs. Going from 2 images to 1 drops the count
                    // from 3 to 2, so a single removal is animated.
                    int countBefore = getItemCount();
                    if (position < images.size()) {
                        images.remove(position);
                    } else {
                        notifyDataSetChanged();
                    }
                    if (getItemCount() < countBefore) {
                        notifyItemRemoved(position);
                        // Rebinds every holder from the removed position onward, so their
                        // listeners read positions that match the shifted list.
                        notifyItemRangeChanged(position, getItemCount());
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
            imageHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a preview of the whole image list, starting at the tapped image's
                    // current index. d.images receives the adapter's own list reference.
                    ItemBundleData d = new ItemBundleData();
                    d.index = imageHolder.getAdapterPosition();
                    d.hideButton = 1;
                    d.images = images;
                    d.placeholder = 160;
                    UrlRouter.openImagePreview(d, context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // 0 images gives 1 (the add tile only), 3 images gives 4, and 5 or more images gives 5
        // with no add tile.
        return (images.isEmpty()) ? 1 : (images.size() >= 5 ? 5 : (images.size() + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or beyond the list size are the add tile (type 0); every other position is
        // an image (type 1).
        if (position >= images.size()) {
            return 0;
        }
        return 1;
    }
}
