/*
 * Lists the image paths picked for publishing, followed by an add tile while fewer than nine paths
 * are held. getItemCount adds a slot for that tile, and getItemViewType maps it to type 0, which
 * onCreateItemViewHolder turns into an ImageAddHolder. Tapping the tile sends a multi-pick intent
 * sized to the slots left. Tapping an image opens a one-image preview, and its close button
 * removes the path from the shared data list and notifies the RecyclerView so its counts stay in
 * step.
 */
package com.torvilia.xretail.store.selfproduct.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.store.selfproduct.SelfProductPublishHomeActivity;
import com.torvilia.xretail.store.selfproduct.holder.ImageAddHolder;
import com.torvilia.xretail.store.selfproduct.holder.ImageHolder;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.Collections;
import java.util.List;

public class SelfProductPublishImageAdapter extends PageRecyclerViewAdapter<String> {
    public SelfProductPublishImageAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 is the slot past the data, which is the add tile; every other type gets an image
        // holder.
        if (viewType == 0) {
            return new ImageAddHolder(mContext, parent);
        } else {
            return new ImageHolder(mContext, parent);
        }
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelfProductPublishImageAdapter adapter = this;

        if (holder instanceof ImageAddHolder) {
            ImageAddHolder addHolder = (ImageAddHolder) holder;

            addHolder.addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.trackEvent("event_click", new Object[]{"e_name", "发布素材页_图片或视频素材_编辑"});

                    Intent intent = new Intent();
                    intent.setAction("com.valsaro.minebex.action.multi_pick");
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("moment_type", 0);
                    intent.putExtra("is_new_moment", true);
                    intent.putExtra("pick_extra_check_cache", true);
                    intent.putExtra("pick_extra_show_article", true);
                    intent.putExtra("pick_extra_force_crop", false);
                    // With 3 paths held, the picker allows 9 - 3 = 6 more, so the total never
                    // exceeds nine.
                    intent.putExtra("pick_extra_max_select_count", 9 - adapter.getData().size());
                    intent.putExtra("pick_extra_has_select_count", 0);

                    // The pick result comes back with request code 10029 only when the context is
                    // this activity; any other context makes the tap start nothing.
                    if (mContext instanceof SelfProductPublishHomeActivity) {
                        ((SelfProductPublishHomeActivity) mContext).startActivityForResult(intent, 10029);
                    }
                }
            });

        } else if (holder instanceof ImageHolder) {
            final ImageHolder imageHolder = (ImageHolder) holder;
            // The path is read from the holder's current adapter position when bound and kept for
            // the preview listener below.
            String bitmapPath = getItem(imageHolder.getAdapterPosition());
            ImageRequest request = ImageLoader.with(mContext);
            request.displayMode = 2;
            request.load(bitmapPath).into(imageHolder.imageView);
            //移除图片
            imageHolder.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time, because earlier removals may have
                    // shifted this holder.
                    if (imageHolder.getAdapterPosition() < adapter.getData().size()) {
                        int position = imageHolder.getAdapterPosition();
                        adapter.getData().remove(position);
                        adapter.notifyItemRemoved(position);
                        // Dropping from nine images brings the add tile back at the end.
                        if (adapter.getData().size() == 8) {
                            // Trace: with nine paths the count is 9; after one removal the data
                            // has 8 and getItemCount returns 9 again, so the removal plus this
                            // insert at index 8 match the new count.
                            adapter.notifyItemInserted(adapter.getData().size());
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                        adapter.notifyItemRemoved(imageHolder.getAdapterPosition());
                    }
                }
            });

            //点击放大查看图片
            imageHolder.imageView.setOnClickListener(view -> adapter.previewImage(bitmapPath, view));
        }
    }

    private void previewImage(String bitmapPath, View view) {
        ItemBundleData itemBundleData = new ItemBundleData();
        itemBundleData.index = 0;
        // The preview gets a one-image list, so index 0 always points at this path.
        itemBundleData.images = Collections.singletonList(bitmapPath);

        itemBundleData.hideButton = 1;
        itemBundleData.placeholder = 320;
        itemBundleData.jumpPdt = 1;

        UrlRouter.openImagePreview(itemBundleData, mContext);
    }

    @Override
    public int getItemCount() {
        // A null list still yields one item, the add tile.
        if (getData() == null) {
            return 1;
        }
        // For example, 4 paths give 5 items (4 images plus the add tile), while 9 paths give 9
        // items with no add tile.
        return getData().size() >= 9 ? getData().size() : getData().size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions from the data size upward hold the trailing add tile; smaller positions hold
        // images.
        if (position >= getData().size()) {
            return 0;
        }
        return 1;
    }
}
