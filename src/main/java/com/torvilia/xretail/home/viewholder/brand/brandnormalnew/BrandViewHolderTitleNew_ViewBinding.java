/*
 * Connects the child views of the brand title cell to the fields of a BrandViewHolderTitleNew
 * holder, and clears them later. The constructor first lets the parent binding,
 * BrandViewHolderFactory$ViewHolder_ViewBinding, fill the inherited fields. It then looks up each
 * view of its own by resource id under the given root. unbind reverses the work: it nulls this
 * class's fields and then hands off to the parent's unbind. The target reference is the shared
 * state; it is set once at construction and cleared on the first unbind, so a second unbind fails.
 */
package com.torvilia.xretail.home.viewholder.brand.brandnormalnew;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.minebex.android.hbleaf.view.HBLeafIconView;
import com.minebex.android.hbleaf.view.HBLeafTextView;
import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.viewholder.brand.BrandViewHolderFactory$ViewHolder_ViewBinding;
import com.torvilia.xretail.sdk.view.MultiAvatarView;

public class BrandViewHolderTitleNew_ViewBinding extends BrandViewHolderFactory$ViewHolder_ViewBinding {
    /**
     * The holder whose fields are filled; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private BrandViewHolderTitleNew target;

    @UiThread
    public BrandViewHolderTitleNew_ViewBinding(BrandViewHolderTitleNew brandViewHolderTitleNew, View view) {
        // The parent runs first so inherited fields are set before these lookups. Each lookup
        // throws IllegalStateException, naming the quoted field, when the id is absent from the
        // view tree or the view is not of the expected class.
        super(brandViewHolderTitleNew, view);
        this.target = brandViewHolderTitleNew;
        brandViewHolderTitleNew.titleContainer = Utils.findRequiredViewAsType(view, R.id.rl_title_container, "field 'titleContainer'", ViewGroup.class);
        brandViewHolderTitleNew.brandTopImg = Utils.findRequiredViewAsType(view, R.id.brand_top_img, "field 'brandTopImg'", ImageView.class);
        brandViewHolderTitleNew.brandImgBg = Utils.findRequiredViewAsType(view, R.id.brand_img_bg, "field 'brandImgBg'", ImageView.class);
        brandViewHolderTitleNew.brandImgLayer = Utils.findRequiredViewAsType(view, R.id.brand_img_bg_layer, "field 'brandImgLayer'", ImageView.class);
        brandViewHolderTitleNew.imgBandLogo = Utils.findRequiredViewAsType(view, R.id.img_band_logo, "field 'imgBandLogo'", ImageView.class);
        brandViewHolderTitleNew.tvBandTitle = Utils.findRequiredViewAsType(view, R.id.tv_band_title, "field 'tvBandTitle'", TextView.class);
        brandViewHolderTitleNew.imgBandFire = Utils.findRequiredViewAsType(view, R.id.img_band_fire, "field 'imgBandFire'", HBLeafIconView.class);
        brandViewHolderTitleNew.imgMengIcon = Utils.findRequiredViewAsType(view, R.id.img_meng_icon, "field 'imgMengIcon'", ImageView.class);
        brandViewHolderTitleNew.overseaIcon = Utils.findRequiredViewAsType(view, R.id.oversea_icon, "field 'overseaIcon'", ImageView.class);
        brandViewHolderTitleNew.llBandTag = Utils.findRequiredViewAsType(view, R.id.img_band_tag, "field 'llBandTag'", LinearLayout.class);
        // promotionContainer is kept as a plain View, so this lookup makes no type cast or check.
        brandViewHolderTitleNew.promotionContainer = Utils.findRequiredView(view, R.id.promotion_container, "field 'promotionContainer'");
        brandViewHolderTitleNew.mMultiAvatarView = Utils.findRequiredViewAsType(view, R.id.mav_home_brand_item, "field 'mMultiAvatarView'", MultiAvatarView.class);
        brandViewHolderTitleNew.mTvHomeBrandItem = Utils.findRequiredViewAsType(view, R.id.tv_home_brand_item, "field 'mTvHomeBrandItem'", TextView.class);
        brandViewHolderTitleNew.promotionNum = Utils.findRequiredViewAsType(view, R.id.promotion_num, "field 'promotionNum'", HBLeafTextView.class);
    }

    @Override // com.torvilia.xretail.home.viewholder.brand.BrandViewHolderFactory$ViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        BrandViewHolderTitleNew brandViewHolderTitleNew = this.target;
        if (brandViewHolderTitleNew == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target here is what makes any later unbind hit the exception above.
        this.target = null;
        brandViewHolderTitleNew.titleContainer = null;
        brandViewHolderTitleNew.brandTopImg = null;
        brandViewHolderTitleNew.brandImgBg = null;
        brandViewHolderTitleNew.brandImgLayer = null;
        brandViewHolderTitleNew.imgBandLogo = null;
        brandViewHolderTitleNew.tvBandTitle = null;
        brandViewHolderTitleNew.imgBandFire = null;
        brandViewHolderTitleNew.imgMengIcon = null;
        brandViewHolderTitleNew.overseaIcon = null;
        brandViewHolderTitleNew.llBandTag = null;
        brandViewHolderTitleNew.promotionContainer = null;
        brandViewHolderTitleNew.mMultiAvatarView = null;
        brandViewHolderTitleNew.mTvHomeBrandItem = null;
        brandViewHolderTitleNew.promotionNum = null;
        // The parent unbind runs last, after this subclass's fields are cleared, mirroring the
        // constructor's order in reverse.
        super.unbind();
    }
}
