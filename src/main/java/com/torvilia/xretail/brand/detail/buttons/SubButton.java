/*
 * Renders a secondary action button as an icon with a label, inflated from its own layout. create
 * inflates the view and binds the fields. Then bind fills in the title and icon from a
 * BrandDetailBean.SubButton and sets the click behaviour. Unless a listener was set first, a click
 * opens the item's target URL through UrlRouter.
 */
package com.torvilia.xretail.brand.detail.buttons;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class SubButton {
    private Context context;
    @BindView(R.id.img_sub_btn)
    ImageView imgSubBtn;

    @BindView(R.id.tv_sub_btn)
    TextView tvSubBtn;
    private View.OnClickListener clickListener;
    private View rootView;

    /**
     * Inflated with attachToRoot false; the caller adds getView() to a parent itself.
     */
    public static SubButton create(Context context, ViewGroup parent) {
        return new SubButton(context,
                LayoutInflater.from(context)
                        .inflate(R.layout.brand_detail_product_detail_all_pics_item_sub_button, parent, false));
    }

    private SubButton(Context context, View itemView) {
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.rootView = itemView;
    }

    /**
     * The view tag and the label both come from data.title, and the label is hidden (GONE) when
     * ViewHelper is given no title text.
     */
    public final void bind(BrandDetailBean.SubButton data) {
        ViewTagBinder.bindView(rootView, data.title, false);
        ViewHelper.setText(this.tvSubBtn, data.title, View.GONE);
        // The mode is set on the request before load, so it applies to this image load.
        ImageRequest request = ImageLoader.with(context);
        request.mode = 2;
        request.load(data.icon)
                .into(this.imgSubBtn);
        // A listener set beforehand takes the place of the default routing click; one set after
        // bind waits for the next bind.
        if (this.clickListener == null) {
            this.rootView.setOnClickListener(view -> onClick(data, view));
        } else {
            this.rootView.setOnClickListener(this.clickListener);
        }
    }

    /**
     * 按钮点击事件
     */
    private void onClick(BrandDetailBean.SubButton data, View v) {
        UrlRouter.openWithoutParams(data.target, context);
    }

    public final void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final View getView() {
        return this.rootView;
    }
}
