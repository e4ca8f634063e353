/*
 * Row holder for a regular brand item that splits its drawing between a title part and a body
 * part, both built over the same root view and event subject. Binding runs the base binding, shows
 * or hides an optional corner tag, adds top margin to the first row, then hands the tag and model
 * to both parts. Price-visibility changes from BooleanCallback reach the body part only.
 */
package com.torvilia.xretail.home.viewholder.brand;

import com.torvilia.xretail.home.R;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.torvilia.xretail.home.adapter.TabAdapter;
import com.torvilia.xretail.home.model.maininfo.BaseMainModle;
import com.torvilia.xretail.home.model.maininfo.BrandModle;
import com.torvilia.xretail.home.viewholder.brand.brandnormalnew.BrandViewHolderBodyNew;
import com.torvilia.xretail.home.viewholder.brand.brandnormalnew.BrandViewHolderTitleNew;
import com.torvilia.xretail.sdk.priceswitch.BooleanCallback;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;

import io.reactivex.subjects.PublishSubject;

public class BrandNormalViewHolderNew extends BrandViewHolderFactory.ViewHolder implements BooleanCallback {

    @BindView(R.id.main_view)
    View mMianView;
    @BindView(R.id.img_corner_tag)
    ImageView mLeftCorner;

    private BrandViewHolderTitleNew titleHolder;
    private BrandViewHolderBodyNew bodyHolder;

    /**
     * Private, so holders are built only through the three-argument constructor, which also
     * creates the body part that bindData and onChanged use.
     */
    private BrandNormalViewHolderNew(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> subject) {
        super(rootView, subject);
        titleHolder = BrandViewHolderTitleNew.create(rootView, subject);
    }

    /**
     * priceOpen is passed only to the body part; the title part does not receive it.
     */
    public BrandNormalViewHolderNew(View rootView, PublishSubject<TabAdapter.TabItemEvent<BrandModle>> subject, int priceOpen) {
        this(rootView, subject);
        bodyHolder = BrandViewHolderBodyNew.create(rootView, subject, priceOpen);
    }

    @Override
    public final void bindData(BaseMainModle model, int position) {
        BrandModle brandModle = (BrandModle) model;
        super.bindData(brandModle, position);

        // Size and image are set only for a corner tag with a non-empty URL, with its width and
        // height read as dp; the visibility call below hides the view otherwise, so a recycled row
        // shows no stale tag.
        if (((BrandModle) this.model).cornerTag != null && !TextUtils.isEmpty(((BrandModle) this.model).cornerTag.url)) {
            ViewGroup.LayoutParams layoutParams = mLeftCorner.getLayoutParams();
            layoutParams.width = DensityUtils.dip2px((float) ((BrandModle) this.model).cornerTag.width);
            layoutParams.height = DensityUtils.dip2px((float) ((BrandModle) this.model).cornerTag.height);
            mLeftCorner.setLayoutParams(layoutParams);

            ImageRequest imageRequest = ImageLoader.with(itemView.getContext());
            imageRequest.scaleMode = 2;
            imageRequest.load(((BrandModle) this.model).cornerTag.url).into(mLeftCorner);
        }
        ViewHelper.setVisible(mLeftCorner, ((BrandModle) this.model).cornerTag != null && !TextUtils.isEmpty(((BrandModle) this.model).cornerTag.url));

        // Adding to the topMargin stored at construction instead of the current value keeps
        // repeated binds from growing the margin. Example: a 10 px layout margin with 5 dp as 15
        // px gives 25 px each time.
        if (position == 0 && !brandModle.showFade) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            layoutParams.topMargin = topMargin + DensityUtils.dip2px(5f);
            itemView.setLayoutParams(layoutParams);
        }

        titleHolder.setTag(tag);
        titleHolder.bind(brandModle, position);

        bodyHolder.setTag(tag);
        bodyHolder.bind(brandModle, position);
    }

    @Override
    public final void onChanged(boolean open) {
        bodyHolder.onChanged(open);
    }
}
