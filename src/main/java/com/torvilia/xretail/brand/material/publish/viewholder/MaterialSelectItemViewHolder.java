/*
 * View holder for one selectable goods row in the material publish flow. bind fills in the
 * picture, title and price. A tap then posts a GoodsSelectedEvent carrying that goods on the
 * default EventBus, so whoever subscribes there learns which goods was picked.
 */
package com.torvilia.xretail.brand.material.publish.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.material.model.MaterialPublishGoodsModel;
import com.torvilia.xretail.brand.material.publish.event.GoodsSelectedEvent;
import com.valsaro.minebex.imageloader.ImageLoader;

import de.greenrobot.event.EventBus;

/**
 * One goods item to publish a material for; a tap picks it (GoodsSelectedEvent).
 */
public class MaterialSelectItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView image;
    private final TextView title;
    private final TextView price;

    public static MaterialSelectItemViewHolder create(ViewGroup parent) {
        // Inflated with attachToRoot false; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_material_select_goods_item, parent, false);
        return new MaterialSelectItemViewHolder(view);
    }

    private MaterialSelectItemViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.material_select_goods_img);
        title = itemView.findViewById(R.id.material_select_goods_title);
        price = itemView.findViewById(R.id.material_select_goods_price);
    }

    public final void bind(final MaterialPublishGoodsModel goods) {
        ImageLoader.with(itemView.getContext()).load(goods.productPic).into(image);
        title.setText(goods.title);
        price.setText(goods.price);
        // The listener is replaced on every bind and captures this bind's goods, so a recycled row
        // always posts the goods it now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new GoodsSelectedEvent(goods));
            }
        });
    }
}
