/*
 * Binds a brand's event area: a logo, a title written into two text views, a button that routes to
 * the brand target, two optional icons beside the title, a row of coloured text tags and a
 * horizontal strip of at most five products. create inflates the layout. The constructor looks up
 * the views and attaches one products adapter that every later bind reuses. bindContent fills
 * everything from the event area data. The second icon is loaded only after the brand tag is found
 * missing, fails, or loads and fits, and it receives the tag bitmap's width as the space already
 * used.
 */
package com.torvilia.xretail.brand.detail.contents.eventAreaNew;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent;
import com.torvilia.xretail.brand.detail.contents.allPics.VHTagType;
import com.torvilia.xretail.brand.detail.contents.allPics.VHTypeTag;
import com.torvilia.xretail.brand.detail.contents.eventAreaNew.adapter.EventAreaNewAdapter;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.style.HomeStyleManager;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.automation.ViewBindHelper;
import com.valsaro.minebex.imageloader.ImageLoadListener;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import java.util.List;

@VHTypeTag(type = VHTagType.Normal)
public class EventAreaNewVH extends BaseBrandDetailProductContent {

    private ImageView brandLogo;
    private TextView brandTitle;
    private TextView brandTitleShadow;
    private AdvancedTextView operateButton;

    ImageView brandTag;
    private ImageView brandMeng;
    /**
     * Its current width is the room that both icons must fit into, and both image listeners
     * compare against it.
     */
    View measureView;

    private RecyclerView brandProductsList;
    private ViewGroup brandTagContainer;

    /**
     * Created once per holder and refilled on each bind.
     */
    private EventAreaNewAdapter productsAdapter;


    private EventAreaNewVH(Context context, View itemView) {
        super(context, itemView);
        brandLogo = itemView.findViewById(R.id.brand_logo);
        brandTag = itemView.findViewById(R.id.brand_tag);
        brandMeng = itemView.findViewById(R.id.brand_meng);
        measureView = itemView.findViewById(R.id.measure_view);
        brandTitle = itemView.findViewById(R.id.brand_title);
        brandTitleShadow = itemView.findViewById(R.id.brand_title_shadow);
        brandTagContainer = itemView.findViewById(R.id.brand_tag_container);
        operateButton = itemView.findViewById(R.id.operate_button);
        brandProductsList = itemView.findViewById(R.id.brand_products_list);

        productsAdapter = new EventAreaNewAdapter(this.context);
        brandProductsList.setAdapter(productsAdapter);
        brandProductsList.setLayoutManager(new LinearLayoutManager(this.context,
                LinearLayoutManager.HORIZONTAL, false));
    }

    public static EventAreaNewVH create(Context context, ViewGroup parent) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_event_area_new, parent, false);
        return new EventAreaNewVH(context, itemView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean) {
        // The data comes from the inherited detailBean field, not from the bean argument.
        // eventAreaNew must not be null, since its fields are read with no check.
        final BrandDetailBean.EventAreaNew eventAreaNew = detailBean.eventAreaNew;
        ImageRequest request = ImageLoader.with(this.context).load(eventAreaNew.brandLogo);
        request.loadMode = 2;
        request.into(brandLogo);
        String title = eventAreaNew.brandName;
        ViewHelper.setText(brandTitle, title, View.GONE);
        ViewHelper.setText(brandTitleShadow, title, View.GONE);
        ViewHelper.setText(operateButton, eventAreaNew.moreText, View.GONE);
        ViewBindHelper.setViewTag(operateButton, "");
        // Inside the anonymous classes below, this names the listener, so the holder is kept in a
        // local to reach its fields.
        EventAreaNewVH holder = this;
        // The listener is replaced on each bind and opens the target of the event area it was
        // created with.
        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UrlRouter.openWithoutParams(eventAreaNew.target, holder.context);
            }
        });


        final BrandDetailBean.EventAreaNew.BrandTagIconBean brandTagIcon = eventAreaNew.brandTagIcon;
        final BrandDetailBean.EventAreaNew.BrandMengBean brandMengTagIcon = eventAreaNew.brandMengTagIcon;
        // With no brand tag, the meng icon is loaded at once with zero width already used.
        if (brandTagIcon == null) {
            brandTag.setVisibility(View.GONE);
            loadBrandMeng(brandMengTagIcon, 0);
        } else {
            brandTag.setVisibility(View.VISIBLE);
            ImageRequest request_tag = ImageLoader.with(this.context).load(brandTagIcon.tagUrl);
            request_tag.listener = new ImageLoadListener() {
                @Override
                public final void onLoadStarted(View view) {
                }

                // A failed tag load hides the tag and still loads the meng icon, as if no tag were
                // there.
                @Override
                public final void onLoadFailed(View view, String url, String message) {
                    holder.brandTag.setVisibility(View.GONE);
                    holder.loadBrandMeng(brandMengTagIcon, 0);
                }

                @Override
                public final void onLoadSuccessed(View view, String url, Object resource) {
                    // The resource is cast to Bitmap, and the bitmap is set on the view by hand
                    // below rather than by the request.
                    Bitmap bitmap = (Bitmap) resource;
                    // show the tag only if it fits next to the title
                    if (holder.measureView.getWidth() >= brandTagIcon.width
                            + DensityUtils.dip2px(4.0f)) {
                        holder.brandTag.setVisibility(View.VISIBLE);
                        // The width scales with the fixed height to keep the icon's ratio: a 48px
                        // high view with a 120 by 40 icon becomes 48 * 120 / 40 = 144px wide. The
                        // fit test above uses the icon width as given, so with 4dp as 12px a 120
                        // wide icon needs measureView to be at least 132px.
                        ViewGroup.LayoutParams layoutParams = holder.brandTag.getLayoutParams();
                        layoutParams.width = layoutParams.height * brandTagIcon.width /
                                brandTagIcon.height;
                        holder.brandTag.setLayoutParams(layoutParams);
                        holder.brandTag.setImageBitmap(bitmap);
                        // The meng icon is loaded after a tag that fits, with the bitmap's own
                        // pixel width as the space already taken.
                        holder.loadBrandMeng(brandMengTagIcon, bitmap.getWidth());
                    } else {
                        // In this branch loadBrandMeng is not called.
                        holder.brandTag.setVisibility(View.GONE);
                    }
                }
            };
            request_tag.fetch();
        }

        // Old tag views are removed first so that a rebind does not add to the previous tags.
        brandTagContainer.removeAllViews();
        List<BrandDetailBean.EventAreaNew.BrandTagListBean> brandTags = eventAreaNew.brandTagList;
        if (brandTags == null || brandTags.isEmpty()) {
            brandTagContainer.setVisibility(View.GONE);
        } else {
            brandTagContainer.setVisibility(View.VISIBLE);
            for (BrandDetailBean.EventAreaNew.BrandTagListBean tagItem : brandTags) {
                AdvancedTextView itemView = (AdvancedTextView) LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_event_area_new_tag_item, brandTagContainer, false);
                ViewHelper.setText(itemView, tagItem.content, View.GONE);
                // Each colour is parsed only after HomeStyleManager.isColor accepts the string.
                // When it does not, the inflated layout's own colour stays.
                if (HomeStyleManager.isColor(tagItem.backgroundColor)) {
                    itemView.setBackgroundColor(Color.parseColor(tagItem.backgroundColor));
                }
                if (HomeStyleManager.isColor(tagItem.textColor)) {
                    itemView.setTextColor(Color.parseColor(tagItem.textColor));
                }
                brandTagContainer.addView(itemView);
            }
        }

        List<BrandDetailBean.EventAreaNew.ProductsBean> productsBeans = eventAreaNew.products;
        int totalCount = eventAreaNew.productCount;
        if (productsBeans == null || productsBeans.isEmpty()) {
            brandProductsList.setVisibility(View.GONE);
        } else {
            // keep at most five products
            int size = productsBeans.size();
            // Removing from the end keeps the lower indices valid. With eight products, indices 7,
            // 6 and 5 are removed and five remain; with five or fewer the loop does not run. The
            // list held in the bean itself shrinks.
            for (int i = size - 1; i >= 5; i--) {
                productsBeans.remove(i);
            }
            brandProductsList.setVisibility(View.VISIBLE);
            productsAdapter.clear();
            productsAdapter.addAll(productsBeans);
            // productCount is handed to the adapter beside the trimmed list, so it can differ from
            // the five or fewer items the adapter holds.
            productsAdapter.totalCount = totalCount;
            productsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the meng icon when it is present and fits. watchWidth is the pixel width already taken
     * by the brand tag, or 0 when there is none. The view is made visible before the load, then
     * hidden again on failure or when it does not fit.
     */
    private void loadBrandMeng(BrandDetailBean.EventAreaNew.BrandMengBean brandMengTagIcon, int watchWidth) {
        if (brandMengTagIcon == null) {
            brandMeng.setVisibility(View.GONE);
            return;
        }
        brandMeng.setVisibility(View.VISIBLE);
        ImageRequest request = ImageLoader.with(this.context).load(brandMengTagIcon.url);
        EventAreaNewVH holder = this;
        request.listener = new ImageLoadListener() {
            @Override
            public final void onLoadStarted(View view) {
            }

            @Override
            public final void onLoadFailed(View view, String url, String message) {
                holder.brandMeng.setVisibility(View.GONE);
            }

            @Override
            public final void onLoadSuccessed(View view, String url, Object resource) {
                Bitmap bitmap = (Bitmap) resource;
                // show the icon only if it fits beside the title and the brand tag
                if (holder.measureView.getWidth() >= watchWidth +
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                brandMengTagIcon.width, holder.context.getResources().getDisplayMetrics()) +
                        DensityUtils.dip2px(4.0f)) {
                    // The icon width is converted from dp to pixels before the test. With
                    // watchWidth 90, a 20dp icon at density 3 and 4dp as 12px, measureView needs
                    // 90 + 60 + 12 = 162px.
                    holder.brandMeng.setVisibility(View.VISIBLE);
                    ViewHelper.setSize(holder.brandMeng, brandMengTagIcon.width, brandMengTagIcon.height);
                    holder.brandMeng.setImageBitmap(bitmap);
                } else {
                    holder.brandMeng.setVisibility(View.GONE);
                }
            }
        };
        // The bitmap reaches the view only through the listener above, which sets it after the fit
        // test.
        request.fetch();
    }
}
