/*
 * Abstract base for cart product rows. For a CartProductBaseCell it binds the product image, the
 * image tag, a tag-prefixed title and the SKU, and it wires a tap and a long press to the cell's
 * events. The class has no createView, so a subclass must assign rootView, productImage,
 * imageTagView, titleView and skuView before bind runs, because bindProduct calls methods on all
 * of them. bindProduct is protected so subclasses can call it or build on it.
 */
package com.valsaro.minebex.cart.hotplugui.cellholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valsaro.minebex.cart.hotplugui.cell.CartProductBaseCell;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.clickevent.EventCenter;
import com.valsaro.minebex.hbhotplugui.model.TagData;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.trade.CornerCellHolder;
import com.valsaro.minebex.utils.ColorTagLoader;
import com.valsaro.minebex.utils.JsonUtils;
import com.valsaro.minebex.views.CustomImageView;
import com.torvilia.xretail.sdk.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.colortextview.view.ColorTextView;

public abstract class CartProductBaseHolder extends CornerCellHolder {
    protected CustomImageView productImage;
    protected TextView imageTagView;
    protected ColorTextView titleView;
    protected TextView skuView;
    /**
     * Replaced on each matching bind. Both listeners read it when they fire, so they act on the
     * cell bound last.
     */
    protected CartProductBaseCell cell;
    protected View rootView;

    public CartProductBaseHolder(Context context) {
        super(context);
    }

    @Override
    public boolean bind(Object item) {
        return bindProduct((ItemCell) item);
    }

    protected boolean bindProduct(ItemCell _cell) {

        // Null or a cell of another type leaves the views and listeners as they were, yet bind
        // still returns true.
        if (_cell instanceof CartProductBaseCell) {
            cell = (CartProductBaseCell) _cell;

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.dispatch(mContext, cell.getClickEvent());
                }
            });
            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press dispatches the cell's mDeleteEvent, not the event used for a
                    // tap.
                    EventCenter.dispatch(mContext, cell.mDeleteEvent);
                    // Returning true consumes the long press, so lifting the finger does not
                    // also run the click listener.
                    return true;
                }
            });

            // With an empty URL no load starts, and the image view is cleared.
            if (!TextUtils.isEmpty(cell.mProductImgUrl)) {
                // Unlike the header tip requests, this one sets loadMode to 2 and applies
                // withDefaultOptions before into.
                ImageRequest request = ImageLoader.with(mContext).load(cell.mProductImgUrl);
                request.loadMode = 2;
                request.withDefaultOptions().into(productImage);
            } else {
                productImage.setImageDrawable(null);
            }

            // The image tag text goes through ViewHelper.setText with View.GONE as its third
            // argument.
            ViewHelper.setText(imageTagView, cell.mProductImgTag, View.GONE);

            // The title tag is handed to the ColorTextView as a one-element JSON list
            final TagData mTitleTagData = cell.mTitleTagData;
            if (mTitleTagData != null) {
                List<Map<String, String>> list = new ArrayList<>();
                // The map keys follow the tag JSON format rather than TagData's field names. For
                // example, bgColor is stored under "bg_color", so a tag becomes
                // [{"type":…,"body":…,"bg_color":…,"color":…}] once JsonUtils serializes it.
                Map<String, String> first = new HashMap<>();
                first.put("type", mTitleTagData.type);
                first.put("body", mTitleTagData.body);
                first.put("bg_color", mTitleTagData.bgColor);
                first.put("color", mTitleTagData.color);
                list.add(first);
                titleView.setColorText(new ColorTagLoader(mContext), JsonUtils.toJson(list), cell.mTitle);
            } else {
                // Without tag data, null is passed in place of the tag JSON along with the title.
                titleView.setColorText(new ColorTagLoader(mContext), null, cell.mTitle);
            }

            ViewHelper.setText(skuView, cell.mSku, View.GONE);

        }
        // Returns true whether or not the data matched.
        return true;
    }
}
