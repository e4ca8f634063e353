/*
 * Shows at most nine image URLs of one rate in a grid, loading each through ImageLoader and
 * opening a preview through UrlRouter on tap. Callers fill the public imageUrls list and set
 * rateData; until rateData is set the adapter reports no items. On attach it installs a span
 * lookup on the RecyclerView's GridLayoutManager, so each cell's width depends on how many images
 * are shown.
 */
package com.torvilia.xretail.brand.rate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.rate.model.RateData;
import com.torvilia.xretail.brand.rate.viewholder.RateImageVH;
import com.torvilia.xretail.sdk.model.ItemBundleData;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.ArrayList;
import java.util.List;

public class RateImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> imageUrls;
    private Context context;
    public RateData rateData;

    public RateImageAdapter(Context context) {
        this.context = context;
        imageUrls = new ArrayList<>();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already have a GridLayoutManager when this adapter is attached;
        // the cast and the span lookup below rely on it.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //类型1：共4张图时一行放2张，否则一行放3张；其他类型一行放2张
                if (getItemViewType(position) == 1) {
                    // Example: with a span count of 6, four images take 3 spans each and form a
                    // 2x2 grid, while any other count takes 2 spans, three per row. Integer
                    // division rounds down when the span count does not divide evenly.
                    if (getItemCount() == 4) {
                        return layoutManager.getSpanCount() / 2;
                    } else {
                        return layoutManager.getSpanCount() / 3;
                    }
                } else {
                    return layoutManager.getSpanCount() / 2;
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new RateImageVH(context, viewGroup);
        } else {
            return new RateImageVH(context, viewGroup);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof RateImageVH) {
            RateImageVH imageViewHolder = (RateImageVH) viewHolder;
            // The position indexes imageUrls directly. Because getItemCount caps the count at
            // nine, only the first nine URLs are ever bound.
            String url = imageUrls.get(position);
            ImageRequest imageRequest = ImageLoader.with(imageViewHolder.itemView.getContext());
            imageRequest.imageType = 3;
            imageRequest.load(url).into(imageViewHolder.imageView);
            ViewTagBinder.bindView(viewHolder.itemView, "", rateData.mNeZha, false);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemBundleData data = new ItemBundleData();
                    // The position is read when the click happens, not captured at bind time, so
                    // the preview opens on the item's current place in the list.
                    data.index = viewHolder.getAdapterPosition();
                    // The whole URL list is handed over, not the nine-item slice, so the preview
                    // can page through more images than the grid shows.
                    data.images = imageUrls;
                    data.placeholder = 320;
                    data.source = "brand";
                    data.tab = "";
                    UrlRouter.openImagePreview(data, context);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returning zero while rateData is null means onBindViewHolder is never reached before
        // rateData is set, and it reads rateData for every row.
        if (rateData == null) {
            return 0;
        }
        if (imageUrls == null) {
            return 0;
        } else if (imageUrls.size() > 9) {
            //最多取9张
            return 9;
        } else {
            return imageUrls.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
