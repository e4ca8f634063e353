/*
 * Renders a seckill marketing block: a top banner over a vertical list in which each row shows one
 * brand's logo, promotion line, up to three products and a two-colour gradient. The outer bind
 * copies the brand list into a SeckillBrandAdapter. That adapter gives each row a
 * SeckillBrandHolder, which owns three SeckillProductHolder objects tied to fixed sub-layouts. Row
 * and product clicks go through UrlRouter with the item's target. Started or upcoming product
 * state is worked out against the clock only when a row is bound.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.marketing.SeckillBrandMarketing;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.imageview.XRoundedImageView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌里面的马上秒杀
 */

public class BrandMarketingSeckillBrand extends BrandMarketingFactory.ViewHolder<SeckillBrandMarketing>{

    @BindView(R.id.top_img)
    ImageView topImg;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private SeckillBrandAdapter adapter;

    public static BrandMarketingSeckillBrand create(ViewGroup parent) {
        return new BrandMarketingSeckillBrand(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_seckill, parent, false));
    }


    private BrandMarketingSeckillBrand(View itemView) {
        super(itemView);
        // Both recyclerView and context are used right after super(itemView), so this relies on
        // the base constructor having bound the annotated views and set context. The adapter is
        // made once here and reused by every later bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SeckillBrandAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void bind(SeckillBrandMarketing marketing, int position) {
        super.bind(marketing, position);
        // A null marketing stops after the base bind, leaving the previous rows and banner on
        // screen.
        if(marketing == null) return;
        // The adapter's own list is refilled in place, and notifyDataSetChanged then rebinds every
        // row.
        adapter.items.clear();
        adapter.items.addAll(marketing.brandList);
        adapter.notifyDataSetChanged();
        ImageRequest request = ImageLoader.with(context).load(marketing.topImg);
        request.targetSize = Integer.MIN_VALUE;
        request.into(topImg);
    }

    /**
     * The adapter is raw-typed with a single view type, so every holder it creates is a
     * SeckillBrandHolder and onBindViewHolder can cast back to it.
     */
    public static class SeckillBrandAdapter extends RecyclerView.Adapter {
        private Context context;
        List<SeckillBrandMarketing.BrandItem> items;

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_seckill_item, parent, false);

            return new SeckillBrandHolder(itemView, context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder1, final int position) {
            SeckillBrandHolder holder = (SeckillBrandHolder) holder1;
            final SeckillBrandMarketing.BrandItem item = items.get(position);
            ImageLoader.with(holder.context).load(item.brandLogo).into(holder.brandLogo);

            //设置优惠文字
            int promotionTextWidth = (DensityUtils.getScreenWidth(holder.context) - DensityUtils.dp2px(67))/4 - holder.promotionText.getPaddingLeft() - holder.promotionText.getPaddingRight();
            // The width computed just above is a quarter of the screen after 67dp is removed,
            // minus the text view's horizontal padding. For example, a 1080px screen at density 3
            // gives (1080 - 201) / 4 = 219px before padding.
            if (holder.promotionText != null && !TextUtils.isEmpty(item.promotionText)) {
                // Size is reset to 10sp on every bind because a recycled holder may still carry a
                // size shrunk for an earlier, longer text.
                holder.promotionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                float textWidth = holder.promotionText.getPaint().measureText(item.promotionText);
                // shrink the text by 2px steps until it fits, but not below 7dp
                boolean fits = true;
                // Each pass drops the size by 2px and measures again. If 10sp is 30px and dp2px(7)
                // is 21px, sizes 28, 26, 24 and 22 are tried, and once 20 would be next the loop
                // stops with fits false.
                while ((int)textWidth > promotionTextWidth) {
                    int newSize = (int)holder.promotionText.getTextSize() - 2;
                    if (newSize >= DensityUtils.dp2px(7)) {
                        holder.promotionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize);
                        textWidth = holder.promotionText.getPaint().measureText(item.promotionText);
                    } else {
                        fits = false;
                        break;
                    }
                }
                // When the text never fits, visibility is left as it was and only the shrunken
                // size remains; the setText call below runs in both cases.
                if (fits) {
                    holder.promotionText.setVisibility(View.VISIBLE);
                }
            }
            ViewHelper.setText(holder.promotionText, item.promotionText, View.GONE);
            holder.brandContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(item.target, holder.context);
                }
            });
            // Three passes match the three product holders built in SeckillBrandHolder, so
            // products beyond the third in itemList are not shown.
            for (int i = 0; i < 3; i++) {
                final SeckillProductHolder productHolder = holder.productHolders.get(i);
                // Each slot is hidden first so a recycled row cannot keep showing a product from
                // its previous item. INVISIBLE rather than GONE keeps the slot's space in the
                // layout.
                productHolder.itemView.setVisibility(View.INVISIBLE);
                if(item.itemList == null || i >= item.itemList.size()) {
                    continue;
                }
                final SeckillBrandMarketing.ProductItem productItem = item.itemList.get(i);
                // A null entry leaves its slot hidden but still uses up that position, so later
                // products stay in their own slots.
                if(productItem == null) continue;
                productHolder.itemView.setVisibility(View.VISIBLE);
                ImageRequest productRequest = ImageLoader.with(productHolder.context).load(productItem.img);
                productRequest.imageType = 3;
                productRequest.into(productHolder.pdtImg);
                ViewHelper.setText(productHolder.pdtPrice, productItem.price, View.GONE);
                productHolder.pdtTime.setText(TimeUtils.formatTime(productItem.gmtBegin) + "秒杀");
                // With showSeckill off, the time label is hidden and the border colour 0 is fully
                // transparent.
                if(!productItem.showSeckill) {
                    productHolder.pdtTime.setVisibility(View.GONE);
                    productHolder.pdtImg.setBorderColor(0);
                } else {
                    // Multiplying by 1000L treats gmtBegin as seconds and does the comparison in
                    // long arithmetic. A start at or before now selects the label and uses the
                    // first border colour; otherwise the label is unselected and the other colour
                    // is used.
                    if (productItem.gmtBegin * 1000L <= TimeUtils.currentTimeMillis()) {
                        productHolder.pdtImg.setBorderColor(0xFFFF1940);
                        productHolder.pdtTime.setSelected(true);
                    } else {
                        productHolder.pdtTime.setSelected(false);
                        productHolder.pdtImg.setBorderColor(0xFF00B34D);
                    }
                    productHolder.pdtTime.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on every bind so a recycled slot opens the product it
                // now shows.
                productHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.open(productItem.target, productHolder.context);
                    }
                });

            }
            // Both gradient ends default to opaque white, and colours are applied only when the
            // list has exactly two strings. Each end is parsed on its own, so one unparsable
            // colour leaves just that end white.
            int[] colors = new int[] {0xFFFFFFFF, 0xFFFFFFFF};
            if(item.backgroundColors != null && item.backgroundColors.size() == 2) {
                try {
                    colors[0] = Color.parseColor(item.backgroundColors.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    colors[1] = Color.parseColor(item.backgroundColors.get(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            GradientDrawable backgroundDrawable = new GradientDrawable();
            backgroundDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            backgroundDrawable.setColors(colors);
            holder.brandContainer.setBackground(backgroundDrawable);

        }

        public SeckillBrandAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }
    }

    public static class SeckillBrandHolder extends RecyclerView.ViewHolder {

        List<SeckillProductHolder> productHolders = new ArrayList<>();
        @BindView(R.id.brand_container)
        View brandContainer;
        @BindView(R.id.brand_logo)
        ImageView brandLogo;
        @BindView(R.id.promotion_text)
        TextView promotionText;
        Context context;

        public SeckillBrandHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // The order of these additions ties slot i to itemList index i in onBindViewHolder.
            productHolders.add(new SeckillProductHolder(itemView.findViewById(R.id.seckill_pdt_1), this.context, 0));
            productHolders.add(new SeckillProductHolder(itemView.findViewById(R.id.seckill_pdt_2), this.context, 1));
            productHolders.add(new SeckillProductHolder(itemView.findViewById(R.id.seckill_pdt_3), this.context, 2));
        }
    }

    /**
     * A plain holder for one product sub-layout inside a brand row, not a RecyclerView holder.
     * ButterKnife.bind fills its annotated fields from that sub-layout, and the adapter sets
     * visibility and clicks on itemView.
     */
    public static class SeckillProductHolder {
        Context context;
        @BindView(R.id.pdt_img)
        XRoundedImageView pdtImg;
        @BindView(R.id.pdt_time)
        TextView pdtTime;
        @BindView(R.id.pdt_price)
        TextView pdtPrice;
        View itemView; //内层布局
        private int index;

        public SeckillProductHolder(View itemView1, Context context, int index) {
            this.context = context;
            this.itemView = itemView1;
            this.index = index;
            ButterKnife.bind(this, itemView1);
        }

    }
}
