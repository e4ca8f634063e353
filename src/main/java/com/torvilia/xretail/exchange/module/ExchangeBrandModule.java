/*
 * Builds the brand header block and fills it from a BrandInfo. The constructor inflates the layout
 * without attaching it to the parent and binds the two annotated views. The caller must add
 * rootView to the hierarchy itself. bindBrandInfo shows or hides the whole block each time it is
 * called.
 */
package com.torvilia.xretail.exchange.module;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.model.BrandInfo;
import com.torvilia.xretail.sdk.utils.ViewHelper;

public class ExchangeBrandModule {
    @BindView(R.id.brand_img)
    ImageView mBrandImg;
    @BindView(R.id.brand_name)
    TextView mBrandName;
    /**
     * This is public so the caller can insert the inflated view, because inflate was called with
     * attachToRoot set to false.
     */
    public View rootView;
    private Context context;

    public ExchangeBrandModule(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.exchange_recycler_brand_module, parent, false);
        ButterKnife.bind(this, rootView);
        this.context = context;
    }

    public final void bindBrandInfo(BrandInfo brandInfo) {
        // A null BrandInfo hides the whole block, not just its children.
        if (brandInfo == null) {
            rootView.setVisibility(View.GONE);
            return;
        }

        // Visibility is set back to VISIBLE, so a block hidden by an earlier null bind reappears.
        rootView.setVisibility(View.VISIBLE);

        ViewHelper.loadImage(mBrandImg, brandInfo.brandIcon, context);
        ViewHelper.setText(mBrandName, brandInfo.brandName, View.GONE);
    }
}
