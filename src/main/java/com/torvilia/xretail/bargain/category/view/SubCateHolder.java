/*
 * Sets up a five-column grid of sub-categories inside the given container, showing each with its
 * image and name. The adapter draws from a list it owns; getItems returns that same list, so
 * changes made through it show only after the adapter is notified. A tap on a cell opens that
 * sub-category's target through the router.
 */
package com.torvilia.xretail.bargain.category.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.bargain.R;
import com.torvilia.xretail.bargain.category.model.SubCate;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.valsaro.minebex.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of sub-categories of a category tab.
 */
public class SubCateHolder {

    public final View container;
    public final SubCateAdapter adapter;

    public SubCateHolder(Context context, View container) {
        this.container = container;
        RecyclerView list = container.findViewById(R.id.bargain_sub_cate_list);
        // Five cells a row; nested scrolling is off so the grid moves with the page around it
        // instead of scrolling on its own.
        list.setLayoutManager(new GridLayoutManager(context, 5));
        list.setNestedScrollingEnabled(false);
        adapter = new SubCateAdapter(context);
        list.setAdapter(adapter);
    }

    public static final class SubCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<SubCate> items = new ArrayList<>();

        SubCateAdapter(Context context) {
            this.context = context;
        }

        public List<SubCate> getItems() {
            return items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A plain anonymous holder: the cell's image and name views are looked up on every
            // bind rather than cached.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.bargain_category_sub_cate_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final SubCate cate = items.get(position);
            ImageLoader.with(context).load(cate.img).into((ImageView) holder.itemView.findViewById(R.id.bargain_sub_cate_img));
            ((TextView) holder.itemView.findViewById(R.id.bargain_sub_cate_name)).setText(cate.name);
            // The listener is set on each bind so a recycled cell opens the target of the
            // sub-category it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(cate.target, context);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
