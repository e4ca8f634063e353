/*
 * Fills a brand cell body with up to three product tiles, one per entry of the model's product
 * list. The outer holder shows itself only when the list has entries, then shows tile one, two and
 * three for as many entries as exist and binds each one to index 0, 1 or 2. Each tile loads poster
 * images, title, tag row, price, discount and an optional action button, and sends click events
 * into the click subject that all tiles share. The price switch flag is stored on the tiles and
 * only changes what the next bindProduct call shows.
 */
package com.torvilia.xretail.home.viewholder.brand.brandnormalnew;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.android.hbleaf.event.LeafEvent;
import com.minebex.android.hbleaf.model.HBLeafTextModel;
import com.minebex.android.hbleaf.view.HBLeafTextView;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.TabAdapter;
import com.torvilia.xretail.home.model.maininfo.BrandModle;
import com.torvilia.xretail.home.viewholder.brand.BrandViewHolderFactory;
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ImageUrlUtil;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.LinkedList;

public class BrandViewHolderBodyNew extends BrandViewHolderFactory.ViewHolder<BrandModle> implements BooleanCallback {

    /**
     * There are exactly three tiles, so products past the third entry are never shown.
     */
    private BrandViewHolderBodyItemNew itemOne;
    private BrandViewHolderBodyItemNew itemTwo;
    private BrandViewHolderBodyItemNew itemThree;

    /**
     * The holder wraps the inner items container, not rootView itself; the position given here is
     * kept by every tile and later subtracted from the bind position for button tracking.
     */
    public static BrandViewHolderBodyNew create(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clickSubject, int position) {
        return new BrandViewHolderBodyNew(rootView.findViewById(R.id.home_fragment_recycler_cell_brand_items_new), clickSubject, position);
    }

    private BrandViewHolderBodyNew(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clickSubject, int position) {
        super(rootView, clickSubject);
        // All three tiles share one click subject and the same creation-time position.
        itemOne = new BrandViewHolderBodyItemNew(rootView.findViewById(R.id.home_fragment_recycler_cell_brand_item_new_1), clickSubject, position);
        itemTwo = new BrandViewHolderBodyItemNew(rootView.findViewById(R.id.home_fragment_recycler_cell_brand_item_new_2), clickSubject, position);
        itemThree = new BrandViewHolderBodyItemNew(rootView.findViewById(R.id.home_fragment_recycler_cell_brand_item_new_3), clickSubject, position);
    }

    @Override
    final public void bind(final BrandModle model, final int position) {
        super.bind(model, position);
        ViewHelper.setVisible(itemView, StringUtils.isNotEmpty(model.productInfos));
        if (!StringUtils.isNotEmpty(model.productInfos)) {
            return;
        }

        ViewHelper.setVisible(itemOne.root, model.productInfos.size() > 0);
        ViewHelper.setVisible(itemTwo.root, model.productInfos.size() >= 2);
        ViewHelper.setVisible(itemThree.root, model.productInfos.size() >= 3);

        if (model.productInfos.size() > 0) {
            // The inherited tag is passed on as the analytics source, used for the page name in
            // events and for the source parameter added to the button target.
            itemOne.bindProduct(model, position, 0, tag);
        }

        if (model.productInfos.size() >= 2) {
            itemTwo.bindProduct(model, position, 1, tag);
        }

        if (model.productInfos.size() >= 3) {
            itemThree.bindProduct(model, position, 2, tag);
        }
    }

    @Override
    public final void onChanged(boolean priceSwitch) {
        itemOne.showTakePrice = priceSwitch;
        itemTwo.showTakePrice = priceSwitch;
        itemThree.showTakePrice = priceSwitch;
    }

    /**
     * One product tile inside the body; its views are bound by ButterKnife in the constructor, and
     * it forwards clicks to the shared subject.
     */
    public static class BrandViewHolderBodyItemNew implements BooleanCallback {
        private Context context;

        @BindView(R.id.img_band_item)
        ImageView mImg;
        @BindView(R.id.img_band_item_side)
        ImageView mImgSide;
        @BindView(R.id.img_band_item_side_text)
        TextView mImgSideText;
        @BindView(R.id.tv_brand_item)
        HBLeafTextView mTitle;
        @BindView(R.id.ll_brand_tags_new)
        LinearLayout mTags;
        @BindView(R.id.ll_brand_price_area)
        View mPriceArea;
        @BindView(R.id.price_prefix)
        TextView pricePrefix;
        @BindView(R.id.ptv_brand_price)
        HBLeafTextView mPrice;
        @BindView(R.id.ll_brand_discount_area)
        View mDiscountArea;
        @BindView(R.id.ptv_brand_origin_price)
        HBLeafTextView mOriginPrice;
        @BindView(R.id.ptv_brand_discount)
        HBLeafTextView mDiscountInfo;
        @BindView(R.id.container_band_btns)
        LinearLayout mBtnList;
        private PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clickSubject;
        /**
         * Three dp converted to pixels for the screen density, used for tag margins.
         */
        private float spacing;
        /**
         * Position given at creation, used as the base that button tracking positions are measured
         * from.
         */
        private int position;
        /**
         * Starts true, so the take price is preferred until a price switch callback turns it off.
         */
        boolean showTakePrice = true;
        View root;

        public BrandViewHolderBodyItemNew(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> clickSubject, int position) {
            root = rootView;
            this.clickSubject = clickSubject;
            this.position = position;
            context = root.getContext();
            // Must run before any bound field is used; the spacing line after it does not depend
            // on the bindings.
            ButterKnife.bind(this, rootView);
            spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, rootView.getContext().getResources().getDisplayMetrics());
        }

        /**
         * idx must be a valid index into the model's product list, otherwise get throws; every
         * call resets tags and buttons, since tiles are reused for other models.
         */
        public final void bindProduct(final BrandModle model, final int position, final int idx, final String analyseSource) {
            final BrandModle.ProductInfo mProductInfoModle = model.productInfos.get(idx);

            // Without a poster, the side image and its label are hidden, while the main image is
            // not reloaded.
            if (mProductInfoModle.poster != null) {
                ViewHelper.loadImage(mImg, ImageUrlUtil.appendThumbnailSuffix(mProductInfoModle.poster.image), context);
                ViewHelper.loadImage(mImgSide, ImageUrlUtil.appendThumbnailSuffix(mProductInfoModle.poster.border), context);
                // The side label is set only when the suffixed border URL is non-empty, with GONE
                // passed as the fallback visibility for the text.
                if (!TextUtils.isEmpty(ImageUrlUtil.appendThumbnailSuffix(mProductInfoModle.poster.border))) {
                    ViewHelper.setText(mImgSideText, mProductInfoModle.poster.borderText, View.GONE);
                } else {
                    mImgSideText.setVisibility(View.GONE);
                }
            } else {
                mImgSide.setVisibility(View.GONE);
                mImgSideText.setVisibility(View.GONE);
            }

            // With no poster the iid is empty, so the event label reduces to the model target
            // alone.
            final String iid = mProductInfoModle.poster != null ? mProductInfoModle.poster.iid : "";
            // The tile root and its main image get the same click handling; the eight extra
            // arguments become four key-value pairs in the event: e_name, event_id, an empty key
            // holding the iid, and iid_position holding the tile index.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTrackEvent(model.target + "" + iid, position, model,
                            "e_name",
                            AnalyticsTracker.buildPageName(analyseSource) + "",
                            "event_id", model.eventId, "", iid,
                            "iid_position", idx);
                }
            });

            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendTrackEvent(model.target + "" + iid, position, model,
                            "e_name",
                            AnalyticsTracker.buildPageName(analyseSource) + "",
                            "event_id", model.eventId, "", iid,
                            "iid_position", idx);
                }
            });

            mTitle.setModel(mProductInfoModle.titleLabel);
            // A title gets one line when a tag row is present and two lines otherwise.
            if (StringUtils.isNotEmpty(mProductInfoModle.tagList)) {
                mTitle.setMaxLines(1);
            } else {
                mTitle.setMaxLines(2);
            }

            mTags.removeAllViews();
            mTags.setVisibility(StringUtils.isNotEmpty(mProductInfoModle.tagList) ? View.VISIBLE : View.GONE);
            if (StringUtils.isNotEmpty(mProductInfoModle.tagList)) {
                for (HBLeafTextModel txtModel : mProductInfoModle.tagList) {
                    if (txtModel != null) {
                        HBLeafTextView textView = (HBLeafTextView) LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_cell_brand_body_new_tag, mTags, false);
                        // Clearing the background color changes the tag model in the list itself,
                        // not a copy.
                        txtModel.setBackgroundColor(null);
                        textView.setModel(txtModel);
                        ViewGroup.LayoutParams params = textView.getLayoutParams();
                        if (params instanceof LinearLayout.LayoutParams) {
                            // indexOf finds the first equal entry, so only the tag found at index
                            // 0 gets no left margin; every tag gets a right margin. The cast binds
                            // before the shift, so spacing 7.875 px becomes 7, shifted to 14 px.
                            if (mProductInfoModle.tagList.indexOf(txtModel) != 0) {
                                ((LinearLayout.LayoutParams) params).leftMargin = (int) spacing << 1;
                            }
                            ((LinearLayout.LayoutParams) params).rightMargin = (int) spacing << 1;
                        }
                        mTags.addView(textView);
                    }
                }
            }

            // The price area is shown when either the price label or the earn price label exists.
            ViewHelper.setVisible(mPriceArea, mProductInfoModle.priceLabel != null || mProductInfoModle.earnPriceLabel != null);
            // The take price is shown only when the model has one and the switch allows it; it is
            // built as a new text model that uses the price label's color, when there is a price
            // label, and the take price amount.
            if (mProductInfoModle.takePrice != null && showTakePrice) {
                ViewHelper.setText(pricePrefix, mProductInfoModle.takePrice.prefix, View.GONE);
                HBLeafTextModel takePrice = new HBLeafTextModel();
                takePrice.setColor(mProductInfoModle.priceLabel != null ? mProductInfoModle.priceLabel.getColor() : null);
                takePrice.setPrice(mProductInfoModle.takePrice.price);
                mPrice.setModel(takePrice);
                // The prefix color is read from the price view after its model is set, so the
                // prefix matches the price text.
                pricePrefix.setTextColor(mPrice.getCurrentTextColor());
            } else {
                ViewHelper.setVisible(pricePrefix, false);
                mPrice.setModel(mProductInfoModle.priceLabel);
            }
            // The discount area is shown when either the original price label or the discount
            // label exists.
            ViewHelper.setVisible(mDiscountArea, mProductInfoModle.originPriceLabel != null || mProductInfoModle.discountLabel != null);
            mOriginPrice.setModel(mProductInfoModle.originPriceLabel);
            mDiscountInfo.setModel(mProductInfoModle.discountLabel);

            // The button list is cleared before the early return, so a product without a button
            // shows none.
            mBtnList.removeAllViews();
            if (mProductInfoModle.btn == null) {
                return;
            }
            // The button is inflated against the tag row only for layout params, with attachToRoot
            // false, and is then added to the button list.
            HBLeafTextView button = (HBLeafTextView) LayoutInflater.from(context).inflate(R.layout.home_fragment_recycler_cell_brand_body_new_button, mTags, false);
            if (mProductInfoModle.btn.getTarget() != null) {
                String targetStr = mProductInfoModle.btn.getTarget();
                // Example: a target "a/b" becomes "a/b?source=S", and "a?x=1" becomes
                // "a?x=1&source=S"; the new target is written back into the button model.
                if (targetStr.contains("?")) {
                    targetStr += "&source=" + analyseSource;
                } else {
                    targetStr += "?source=" + analyseSource;
                }
                mProductInfoModle.btn.setTarget(targetStr);
            }
            // modify leafEvent
            LeafEvent eventTrack = mProductInfoModle.btn.getClick();
            HashMap<String, Object> param = new HashMap<>();
            param.put("e_name", AnalyticsTracker.buildPageName(analyseSource) + "" + mProductInfoModle.btn.getTitle() + "");
            param.put("event_id", model.eventId);
            // Relative position: bound at 5 by a holder created with 3 gives 2.
            param.put("position", position - this.position);
            param.put("item_track_data", model.analyseIdTrackData());
            param.put("page_track_data", model.analyseRecomId());
            // A click event is created when the button has none, so the tracking params can always
            // be merged and stored back on the button.
            if (eventTrack == null) {
                eventTrack = new LeafEvent();
            }
            eventTrack.mergeClickEvent(param);
            mProductInfoModle.btn.setClick(eventTrack);
            // set button model
            button.setModel(mProductInfoModle.btn);
            mBtnList.addView(button);
        }

        /**
         * The varargs are read as key-value pairs; each key is turned into a string, and a
         * trailing unpaired element is dropped, so five elements give two pairs. A null key throws
         * NullPointerException from toString.
         */
        protected final void sendTrackEvent(String label, int position, BrandModle model, Object... map) {
            TabAdapter.TabItemEvent<BrandModle> event = new TabAdapter.TabItemEvent<>("button", position, model);
            event.items = new LinkedList<>();
            for (int i = 0; i < map.length; i += 2) {
                if (i + 1 < map.length) {
                    event.items.add(map[i].toString());
                    event.items.add(map[i + 1]);
                }
            }
            // The label is set before the event is emitted, so subscribers see the full event.
            event.label = label;
            clickSubject.onNext(event);
        }

        @Override
        public final void onChanged(boolean priceSwitch) {
            showTakePrice = priceSwitch;
        }
    }
}
