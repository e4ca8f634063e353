/*
 * Binds a list of products into square image cells for the event area of a brand detail page, with
 * PageRecyclerViewAdapter holding the items, which start empty. The constructor computes one cell
 * edge from the screen width. Each bind sizes the image to that edge, loads the product's main
 * image, and routes taps to the product's target. The last position also shows a count label fed
 * by totalCount and hides its divider.
 */
package com.torvilia.xretail.brand.detail.contents.eventAreaNew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.frame.adapter.PageRecyclerViewAdapter;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.ArrayList;

public class EventAreaNewAdapter extends PageRecyclerViewAdapter<BrandDetailBean.EventAreaNew.ProductsBean> {
    /**
     * Edge length in px of each square image and count label. It is set once in the constructor
     * and not recomputed afterwards.
     */
    private int itemSize;

    public EventAreaNewAdapter(Context context) {
        super(context, new ArrayList<>());
        int sumSize = DensityUtils.getScreenWidth(context);
        // The screen width, minus 24 dp twice and 7 dp four times, is split five ways with integer
        // division. For example, on a 1080 px screen where dp2px gives 72 and 21, (1080 - 144 -
        // 84) / 5 = 170 px, with the fraction dropped.
        itemSize = (sumSize - DensityUtils.dp2px(24f) * 2 - DensityUtils.dp2px(7f) * 4) / 5;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_event_area_new_product_item, parent, false);
        return new ProductViewHolder(itemView);
    }

    /**
     * Shown in the last cell's label. It is read only while binding, so a change appears only
     * after that cell is rebound; it defaults to 0.
     */
    public int totalCount;

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProductViewHolder) {
            holder.itemView.setVisibility(View.VISIBLE);
            final ProductViewHolder productHolder = (ProductViewHolder) holder;
            final BrandDetailBean.EventAreaNew.ProductsBean product = getItem(position);
            ViewBindHelper.manualBindNezhaData(productHolder.productContainer, product.getNeZha());
            // Each bind attaches a new listener that captures this position's product, replacing
            // the listener from the holder's previous item.
            productHolder.productContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openWithoutParams(product.target, context);
                }
            });
            // The image is forced to itemSize square on every bind, overriding whatever size the
            // layout file gives it.
            ViewGroup.LayoutParams params = productHolder.productImg.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            productHolder.productImg.setLayoutParams(params);
            // imageType is set on the request before into(), which starts loading into the view.
            ImageRequest request = ImageLoader.with(context).load(product.mainImg);
            request.imageType = 2;
            request.into(productHolder.productImg);
            // Compares against the outer adapter's getItemCount(), reached through the holder's
            // adapter field. Only that final position gets the count label.
            if (position == productHolder.adapter.getItemCount() - 1) {
                productHolder.countText.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams textParams = productHolder.countText.getLayoutParams();
                textParams.width = itemSize;
                textParams.height = itemSize;
                productHolder.countText.setLayoutParams(textParams);
                // ViewHelper.setText receives View.GONE as its third argument. The text always
                // embeds totalCount, so a count of 12 renders the fixed prefix followed by (12).
                ViewHelper.setText(productHolder.countText, "全部商品(" + totalCount + ")", View.GONE);

                productHolder.divider.setVisibility(View.GONE);
            } else {
                // Holders are reused, so a cell that was last before must have its label hidden
                // and its divider restored here.
                productHolder.countText.setVisibility(View.GONE);
                productHolder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Holders of any other type are hidden and receive no data.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the cell's views once at creation. As an inner class it keeps a reference to the
     * outer adapter.
     */
    final class ProductViewHolder extends RecyclerView.ViewHolder {
        private EventAreaNewAdapter adapter;
        RelativeLayout productContainer;
        XRoundedImageView productImg;
        AdvancedTextView countText;
        View divider;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            adapter = EventAreaNewAdapter.this;
            productContainer = itemView.findViewById(R.id.product_container);
            productImg = itemView.findViewById(R.id.product_img);
            countText = itemView.findViewById(R.id.product_count);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
