/*
 * Shows up to three picked image paths in a RecyclerView, followed by an add tile while there is
 * room. getItemCount and getItemViewType turn the path list into positions: every index inside the
 * list is an image (type 1), and the one index after it is the add tile (type 0). For example,
 * with two paths and showAddButton set there are three items and position 2 is the add tile; with
 * three paths there is no add tile. Tapping the add tile starts the app's multi-pick screen for
 * the free slots, and each image's close view deletes that path. The showAddButton flag hides both
 * the add tile and the delete controls.
 */
package com.valsaro.minebex.expensepay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valsaro.minebex.expensepay.ExpensePayApplyActivity;
import com.valsaro.minebex.expensepay.holder.ImageAddHolder;
import com.valsaro.minebex.expensepay.holder.ImageHolder;
import com.valsaro.minebex.expensepay.model.ExpPayCompareData;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 贵必赔申请功能图片适配器
 */

public class ExpPayImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> imagePaths; // 申请贵必赔时，开放给用户的图片数据
    public ExpPayCompareData compareData;
    /**
     * Turning this off after binding only takes effect once the items are bound again.
     */
    public boolean showAddButton; // 是否显示添加入口及删除按钮
    private Context context;
    /**
     * Offset added to the picker's request code, so that several adapters in one activity can tell
     * their results apart.
     */
    private int requestCodeBase;

    public ExpPayImageAdapter(Context context, int requestCodeBase) {
        showAddButton = true;
        this.context = context;
        this.requestCodeBase = requestCodeBase;
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
    }

    /**
     * This method sets no limit; the three-image cap is only enforced through the picker's max
     * select count.
     */
    public final void addImages(List<String> images) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imagePaths.addAll(images);
        notifyDataSetChanged();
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
            ((ImageAddHolder) holder).addImageView.setOnClickListener(v -> {
                final Intent pickIntent = new Intent();
                pickIntent.setAction("com.valsaro.minebex.action.multi_pick");
                pickIntent.setPackage(context.getPackageName());
                pickIntent.putExtra("moment_type", 0);
                pickIntent.putExtra("is_new_moment", true);
                pickIntent.putExtra("pick_extra_check_cache", true);
                pickIntent.putExtra("pick_extra_show_article", true);
                pickIntent.putExtra("pick_extra_force_crop", false);
                // The picker is limited to the free slots; for example, with one image already
                // present the user may pick up to 3 - 1 = 2.
                pickIntent.putExtra("pick_extra_max_select_count", 3 - imagePaths.size());
                pickIntent.putExtra("pick_extra_has_select_count", 0);
                // The picker is started only when the adapter was created with an
                // ExpensePayApplyActivity context, because that activity has to receive the
                // result.
                if (context instanceof ExpensePayApplyActivity) {
                    ((ExpensePayApplyActivity) context).startActivityForResult(pickIntent, requestCodeBase + 1005);
                }
            });
        } else if (holder instanceof ImageHolder) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // The holder's current adapter position is used to pick the path, not the bound
            // position argument.
            String path = imagePaths.get(imageHolder.getAdapterPosition());
            ImageRequest request = ImageLoader.with(context);
            request.displayType = 2;
            request.load(path).into(imageHolder.imageView);
            if (showAddButton) {
                imageHolder.closeView.setVisibility(View.VISIBLE);
                imageHolder.closeView.setOnClickListener(v -> {
                    // A stale position outside the list removes nothing and forces a full refresh
                    // instead.
                    int removedPosition = imageHolder.getAdapterPosition();
                    if (removedPosition != RecyclerView.NO_POSITION && removedPosition < imagePaths.size()) {
                        imagePaths.remove(removedPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                    // After a removal, the items from that point on are rebound so that their
                    // positions and delete handlers match the shortened list.
                    notifyItemRemoved(removedPosition);
                    notifyItemRangeChanged(removedPosition, getItemCount());
                });
            } else {
                // INVISIBLE keeps the space of the close view so the image tiles stay the same
                // size, and the listener is cleared so it cannot delete.
                imageHolder.closeView.setVisibility(View.INVISIBLE);
                imageHolder.closeView.setOnClickListener(null);
            }
            imageHolder.closeView.setEnabled(showAddButton);
        }
    }

    @Override
    public int getItemCount() {
        if (imagePaths == null) {
            // When there is no list yet, the only item can be the add tile.
            return showAddButton ? 1 : 0;
        } else if (imagePaths.size() >= 3) {
            return imagePaths.size();
        } else {
            return showAddButton ? imagePaths.size() + 1 : imagePaths.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position >= imagePaths.size() ? 0 : 1;
    }
}
