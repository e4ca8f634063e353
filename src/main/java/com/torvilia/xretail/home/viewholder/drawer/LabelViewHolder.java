/*
 * Shows a drawer section label. create inflates the label layout, and bind sets the brand's name
 * as the label text after the base bind installs the click that publishes a "click" event. Labels
 * share the subject and event type of DrawerViewHolder, so labels and brand rows report taps the
 * same way.
 */
package com.torvilia.xretail.home.viewholder.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.home.R;
import com.torvilia.xretail.home.adapter.DrawerAdapter;
import com.torvilia.xretail.home.model.DrawerBrand;

import io.reactivex.subjects.PublishSubject;

public class LabelViewHolder extends DrawerViewHolderFactory.ViewHolder {

    public static LabelViewHolder create(ViewGroup parent, PublishSubject subject) {
        return new LabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_main_drawer_item_empty, parent, false), subject);
    }

    private LabelViewHolder(View view, PublishSubject<DrawerAdapter.DrawerItemEvent<DrawerBrand.Brand>> subject) {
        super(view, subject);
        ButterKnife.bind(this, view);
    }

    @BindView(R.id.home_drawer_label)
    TextView mTvTitle;

    @Override
    public final void bind(Object data, int position) {
        DrawerBrand.Brand brand = (DrawerBrand.Brand) data;
        super.bind(brand, position);
        // Unlike DrawerViewHolder, the name is set with no hasText check, so an empty name leaves
        // the label visible but blank.
        mTvTitle.setText(brand.name);
    }
}
