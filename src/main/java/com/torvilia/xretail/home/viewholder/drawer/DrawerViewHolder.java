/*
 * Shows one brand row in the drawer list: a logo, an optional tag image, the name, a count
 * followed by its unit, and an optional category with a divider. create inflates the row layout,
 * and the private constructor passes the event subject to the DrawerViewHolderFactory.ViewHolder
 * base. bind calls the base first, so a tap on the row publishes a "click" event for this brand
 * and position. Each optional element is hidden when its string fails hasText.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.DrawerAdapter;
import com.torvilia.xretail.home.model.DrawerBrand;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import io.reactivex.subjects.PublishSubject;

public class DrawerViewHolder extends DrawerViewHolderFactory.ViewHolder {

    /**
     * subject is a raw PublishSubject here; passing it to the typed constructor parameter is an
     * unchecked conversion.
     */
    public static DrawerViewHolder create(ViewGroup parent, PublishSubject subject) {
        return new DrawerViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_main_drawer_item_cell, parent, false), subject);
    }

    private DrawerViewHolder(View view, PublishSubject<DrawerAdapter.DrawerItemEvent<DrawerBrand.Brand>> subject) {
        super(view, subject);
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.home_drawer_logo)
    ImageView mImgLogo;
    @BindView(R.id.home_drawer_title)
    TextView mTvTitle;
    @BindView(R.id.home_drawer_num)
    TextView mTvNum;
    @BindView(R.id.home_drawer_fire)
    ImageView mImgFire;
    @BindView(R.id.home_drawer_bottom_line)
    ImageView homeDrawerBottomLine;
    @BindView(R.id.divider_cate)
    View dividerCate;
    @BindView(R.id.tv_drawer_cate)
    TextView tvDrawerCate;

    @Override
    public final void bind(final Object data, final int position) {
        // data must be a DrawerBrand.Brand, or a ClassCastException is thrown before anything is
        // shown.
        final DrawerBrand.Brand brand = (DrawerBrand.Brand) data;
        super.bind(brand, position);
        ImageRequest logoRequest = ImageLoader.with(itemView.getContext());
        logoRequest.loadType = 2;
        logoRequest.load(brand.icon).into(mImgLogo);
        // Visibility is set on every bind, not only when an element shows, so a recycled row can't
        // keep the previous brand's tag or name.
        mImgFire.setVisibility(hasText(brand.tag) ? View.VISIBLE : View.GONE);
        if (hasText(brand.tag)) {
            ImageLoader.with(itemView.getContext()).load(brand.tag).into(mImgFire);
        }
        mTvTitle.setVisibility(hasText(brand.name) ? View.VISIBLE : View.GONE);
        if (hasText(brand.name)) {
            mTvTitle.setText(brand.name);
        }
        mTvNum.setVisibility(hasText(brand.unit) ? View.VISIBLE : View.GONE);
        // For example, count 12 and unit "pcs" give "12pcs". The first span covers indexes 0 to 2,
        // the digits, and the second covers 2 to the end, the unit. Spans are added only when unit
        // has text.
        SpannableString spannableString = new SpannableString(brand.count + brand.unit);
        if (hasText(brand.unit)) {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), 0, String.valueOf(brand.count).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), String.valueOf(brand.count).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTvNum.setText(spannableString);

        ViewTagBinder.bindView(itemView, "", brand.mNeZha, false);

        // The category text and its divider always share one visibility.
        tvDrawerCate.setVisibility(hasText(brand.category) ? View.VISIBLE : View.GONE);
        dividerCate.setVisibility(hasText(brand.category) ? View.VISIBLE : View.GONE);

        if (hasText(brand.category)) {
            tvDrawerCate.setText(brand.category);
        }
    }
}
