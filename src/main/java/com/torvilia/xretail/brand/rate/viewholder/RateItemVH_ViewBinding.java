/*
 * Copies the child views of a rating list item into the fields of a RateItemVH and later clears
 * them. The constructor looks up each view by resource id, checks it against the expected widget
 * type and assigns it straight to the holder's field, and unbind nulls the same fields.
 * Construction must come first, and unbind works once per binding, because it clears the stored
 * target and a second call throws.
 */
package com.torvilia.xretail.brand.rate.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.sdk.view.ExpandTextView;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.views.CircleImageView;
import com.makeramen.RoundedImageView;

public class RateItemVH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it stays set until unbind, and null means the bindings were
     * already cleared.
     */
    private RateItemVH target;

    /**
     * Must run on the UI thread with source being the inflated item view; every lookup is
     * required, so a missing id or a view of another type fails here with the quoted field name in
     * the message instead of leaving a null field.
     */
    @UiThread
    public RateItemVH_ViewBinding(RateItemVH target, View source) {
        this.target = target;

        target.mRateAvatar = Utils.findRequiredViewAsType(source, R.id.rate_avatar, "field 'mRateAvatar'", CircleImageView.class);
        target.mRateTitle = Utils.findRequiredViewAsType(source, R.id.rate_title, "field 'mRateTitle'", TextView.class);
        target.mRateDesc = Utils.findRequiredViewAsType(source, R.id.rate_desc, "field 'mRateDesc'", TextView.class);
        target.mRateContent = Utils.findRequiredViewAsType(source, R.id.rate_content, "field 'mRateContent'", ExpandTextView.class);
        target.mRateImageList = Utils.findRequiredViewAsType(source, R.id.rate_image_list, "field 'mRateImageList'", RecyclerView.class);
        target.mRateProductImg = Utils.findRequiredViewAsType(source, R.id.rate_product_img, "field 'mRateProductImg'", RoundedImageView.class);
        target.mRateProductTitle = Utils.findRequiredViewAsType(source, R.id.rate_product_title, "field 'mRateProductTitle'", TextView.class);
        target.mRateProductPrice = Utils.findRequiredViewAsType(source, R.id.rate_product_price, "field 'mRateProductPrice'", TextView.class);
        target.mRateProductAdvicePrice = Utils.findRequiredViewAsType(source, R.id.rate_product_advice_price, "field 'mRateProductAdvicePrice'", TextView.class);
        target.mRateInfoPrefix = Utils.findRequiredViewAsType(source, R.id.rate_info_prefix, "field 'mRateInfoPrefix'", TextView.class);
        target.mRateText = Utils.findRequiredViewAsType(source, R.id.rate_text, "field 'mRateText'", TextView.class);
        target.mRateInfoContainer = Utils.findRequiredViewAsType(source, R.id.rate_info_container, "field 'mRateInfoContainer'", RelativeLayout.class);
        target.mRateProductInfoContainer = Utils.findRequiredViewAsType(source, R.id.rate_product_info_container, "field 'mRateProductInfoContainer'", RelativeLayout.class);
        target.mRateShare = Utils.findRequiredViewAsType(source, R.id.rate_share, "field 'mRateShare'", AdvancedTextView.class);
        target.mRateDownload = Utils.findRequiredViewAsType(source, R.id.rate_download, "field 'mRateDownload'", AdvancedTextView.class);
        target.mButtonContainer = Utils.findRequiredViewAsType(source, R.id.button_container, "field 'mButtonContainer'", LinearLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentView'", LinearLayout.class);
        target.mRateRecordTv = Utils.findRequiredViewAsType(source, R.id.rate_record, "field 'mRateRecordTv'", AdvancedTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target into a local so the field can be cleared before the views are
        // released.
        RateItemVH target = this.target;
        // A second call finds the target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the item views, so this list must
        // match the fields bound in the constructor whenever a view is added or removed.
        target.mRateAvatar = null;
        target.mRateTitle = null;
        target.mRateDesc = null;
        target.mRateContent = null;
        target.mRateImageList = null;
        target.mRateProductImg = null;
        target.mRateProductTitle = null;
        target.mRateProductPrice = null;
        target.mRateProductAdvicePrice = null;
        target.mRateInfoPrefix = null;
        target.mRateText = null;
        target.mRateInfoContainer = null;
        target.mRateProductInfoContainer = null;
        target.mRateShare = null;
        target.mRateDownload = null;
        target.mButtonContainer = null;
        target.mContentView = null;
        target.mRateRecordTv = null;
    }
}
