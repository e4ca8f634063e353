/*
 * Renders a marketing cell with a title image, an optional countdown to a start time, an optional
 * pair of promotion texts and up to four brand tiles, each tile opening its own target when
 * tapped. create inflates the layout, and the constructor wraps four fixed child views in
 * BrandMarketingItem holders. bindData casts the incoming BaseMarketing to FourBrandMarketing and
 * fills each section, hiding any section whose data is missing. Because a holder is reused for
 * different data, each branch sets visibility and listeners explicitly rather than relying on
 * state from an earlier bind. Taps on the cell and on each tile go through UrlRouter, and
 * ViewTagBinder and setTrackData attach their data after the views are filled.
 */
package com.torvilia.xretail.home.viewholder.brand.brandmarketings;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.model.maininfo.marketing.BaseMarketing;
import com.torvilia.xretail.home.model.maininfo.marketing.FourBrandMarketing;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.view.CountDownView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandMarketingFourBrand extends BrandMarketingFactory.ViewHolder {
    @BindView(R.id.img_must_buy_title)
    ImageView imgMustBuyTitle;
    @BindView(R.id.tv_must_buy_left_time)
    TextView tvMustBuyLeftTime;
    @BindView(R.id.counting_down_time)
    CountDownView countingDownTime;
    @BindView(R.id.counting_container)
    View countingContainer;
    @BindView(R.id.brand_promotion_left)
    TextView brandPromotionLeft;
    @BindView(R.id.brand_promotion_right)
    TextView brandPromotionRight;
    @BindView(R.id.brand_promotion_container)
    View brandPromotionContainer;
    @BindView(R.id.items_container)
    View itemsContainer;

    /**
     * Holds four tile holders in layout order; bindData maps data index i to holder index i, so
     * any item beyond the fourth is never shown.
     */
    private List<BrandMarketingItem> brandItems = new ArrayList<>();

    /**
     * attachToRoot is false, so the parent supplies only its context and layout parameters, and
     * attaching the view is left to whoever holds the returned holder.
     */
    public static BrandMarketingFourBrand create(ViewGroup parent) {
        return new BrandMarketingFourBrand(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recycler_cell_brand_marketings_must_buy, parent, false));
    }

    private BrandMarketingFourBrand(View itemView) {
        super(itemView);
        // context is the field inherited from BrandMarketingFactory.ViewHolder, so it is read only
        // after super(itemView) has run; each tile holder gets that context and its own included
        // child view.
        brandItems.add(BrandMarketingItem.create(context, itemView.findViewById(R.id.home_fragment_recycler_cell_brand_marketings_item_1)));
        brandItems.add(BrandMarketingItem.create(context, itemView.findViewById(R.id.home_fragment_recycler_cell_brand_marketings_item_2)));
        brandItems.add(BrandMarketingItem.create(context, itemView.findViewById(R.id.home_fragment_recycler_cell_brand_marketings_item_3)));
        brandItems.add(BrandMarketingItem.create(context, itemView.findViewById(R.id.home_fragment_recycler_cell_brand_marketings_item_4)));
    }

    @Override
    public final void bindData(BaseMarketing m, int position) {
        // The cast comes before the null check: a null m casts to null without error and is still
        // handed to super.bindData before the early return, while a non-null object of another
        // subtype throws ClassCastException.
        final FourBrandMarketing fourBrand = (FourBrandMarketing)m;
        super.bindData(fourBrand, position);
        if (fourBrand == null) {
            return;
        }
        // A null or empty topImg leaves the title image INVISIBLE rather than GONE, so it keeps
        // its layout space and the views around it do not shift.
        if (!TextUtils.isEmpty(fourBrand.topImg)) {
            imgMustBuyTitle.setVisibility(View.VISIBLE);
            ImageRequest titleRequest = ImageLoader.with(context).load(fourBrand.topImg);
            titleRequest.sizeType = 3;
            titleRequest.placeholderRes = Integer.MIN_VALUE;
            titleRequest.into(imgMustBuyTitle);
        } else {
            imgMustBuyTitle.setVisibility(View.INVISIBLE);
        }

        // gmtBegin is in seconds and is scaled to milliseconds to compare with the current time;
        // the long literal makes the product long, so a value such as 2,000,000,000 gives
        // 2,000,000,000,000 instead of overflowing int. A null comingTime or a start already
        // reached takes the hidden branch.
        if (fourBrand.comingTime != null &&  (fourBrand.comingTime.gmtBegin * 1000L) > TimeUtils.currentTimeMillis()) {
            //开始时间超像当前时间，显示倒计时
            countingContainer.setVisibility(View.VISIBLE);

            ViewHelper.setText(tvMustBuyLeftTime, fourBrand.comingTime.prefix, View.GONE);

            // The finish listener hides the whole container when the countdown ends, so an expired
            // timer disappears without a rebind; it is set again on every bind so a recycled
            // holder does not keep an earlier item's listener.
            countingDownTime.setOnCountingTimerListener(new CountDownView.OnFinishListener() {
                @Override
                public final void onFinish(CountDownView view) {
                    countingContainer.setVisibility(View.GONE);
                }
            });

            // The timer is given the absolute start instant in milliseconds, the same value tested
            // above, not a remaining duration.
            countingDownTime.setTimeInMill(fourBrand.comingTime.gmtBegin * 1000L);
        } else {
            //不显示倒计时
            countingContainer.setVisibility(View.GONE);
            // Clearing the listener means a listener from an earlier binding no longer runs and
            // cannot change the container's visibility.
            countingDownTime.setOnCountingTimerListener(null);
        }
        // A non-null promotionInfo shows the container even if both of its texts are empty; the
        // two texts are then hidden individually.
        if (fourBrand.promotionInfo != null) {
            brandPromotionContainer.setVisibility(View.VISIBLE);
            ViewHelper.setText(brandPromotionLeft, fourBrand.promotionInfo.promotionLeft, View.GONE);
            ViewHelper.setText(brandPromotionRight, fourBrand.promotionInfo.promotionRight, View.GONE);
        } else {
            brandPromotionContainer.setVisibility(View.GONE);
        }
        // A null or empty list hides the whole grid. Otherwise each tile is first set GONE and
        // shown only when a non-null item exists at its index: with two items, tiles 0 and 1 show
        // and tiles 2 and 3 stay hidden, and a null at index 1 leaves that slot hidden while tile
        // 2 can still show.
        if (fourBrand.items != null && !fourBrand.items.isEmpty()) {
            itemsContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < brandItems.size(); i++) {
                final BrandMarketingItem marketingItem = brandItems.get(i);
                marketingItem.itemView.setVisibility(View.GONE);
                if (i >= fourBrand.items.size()) {
                    continue;
                }
                final FourBrandMarketing.BrandItem brandItem = fourBrand.items.get(i);
                if (brandItem == null) {
                    continue;
                }
                marketingItem.itemView.setVisibility(View.VISIBLE);
                final String eName = fourBrand.eName;
                ViewHelper.loadIcon(marketingItem.imgItemIcon, marketingItem.context, brandItem.topIcon, 27f);
                // The main and brand images load through the tile's own context rather than the
                // cell's.
                ImageRequest mainRequest = ImageLoader.with(marketingItem.context).load(brandItem.mainImg);
                mainRequest.sizeType = 2;
                mainRequest.into(marketingItem.imgItem);
                ViewHelper.setText(marketingItem.promotionInfo, brandItem.promotionDesc, View.GONE);
                ImageRequest brandRequest = ImageLoader.with(marketingItem.context).load(brandItem.brandImg);
                brandRequest.sizeType = 2;
                brandRequest.into(marketingItem.imgItemBrand);
                ViewHelper.setText(marketingItem.itemPrice, brandItem.price, View.GONE);
                // The listener captures this iteration's brandItem and marketingItem, so each tile
                // routes to its own target; assigning a new listener on every bind replaces the
                // one from the previous item.
                marketingItem.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        UrlRouter.openWithoutParams(brandItem.target, marketingItem.context);
                    }
                });
                // Concatenating with "" passes the text "null" when eName is null, whereas the
                // cell-level call below passes eName as it is.
                ViewTagBinder.bindView(marketingItem.itemView, eName + "", brandItem.mNeZha, false);
            }
        } else {
            itemsContainer.setVisibility(View.GONE);
        }

        // This listener handles taps outside the tiles, since each visible tile has its own click
        // listener and consumes its taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                UrlRouter.openWithoutParams(fourBrand.target, context);
            }
        });
        ViewTagBinder.bindView(itemView, fourBrand.eName, fourBrand.getNeZha(), false);

        setTrackData("e_name", fourBrand.getTargetShowName(), "list", fourBrand.getListShow(), "page_track_data", fourBrand.pageTrackData);
    }
}
