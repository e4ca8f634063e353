/*
 * Displays one guarantee row. The constructor inflates the item layout and binds its views with
 * ButterKnife. onBind casts the data to DetailBean and fills the icon, title, description and an
 * optional icon on the right. setRootBackground lets GuaranteeAdapter swap the row's card
 * drawable.
 */
package com.torvilia.xretail.brand.home.dialog.guarantee;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.home.request.model.DetailBean;
import com.torvilia.xretail.sdk.model.BaseIcon;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

public class GuaranteeViewHolder extends BaseRecyclerHolder {
    @BindView(R.id.guarantee_icon)
    ImageView mGuaranteeIcon;
    @BindView(R.id.guarantee_root)
    ViewGroup mGuaranteeRoot;
    @BindView(R.id.guarantee_title)
    TextView mGuaranteeTitle;
    @BindView(R.id.guarantee_desc)
    TextView mGuaranteeDesc;
    @BindView(R.id.right_icon)
    ImageView mRightIcon;


    /**
     * onBind expects a DetailBean; any other object makes the cast throw a ClassCastException.
     */
    @Override
    public final boolean onBind(Object data) {
        return bindDetail((DetailBean) data);
    }

    public GuaranteeViewHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.brand_detail_guarantee_item, parent, false));
        // Binding runs after super has set itemView, so the field lookups search the inflated row.
        ButterKnife.bind(this, this.itemView);

    }

    public void setRootBackground(@DrawableRes int res) {
        // Zero is never a valid resource id, so zero means no drawable and the current background
        // is kept.
        if (res == 0) {
            return;
        }
        mGuaranteeRoot.setBackground(this.itemView.getContext().getResources().getDrawable(res));
    }

    private boolean bindDetail(DetailBean data) {
        // The left icon is loaded only when its URL is not empty.
        if (!TextUtils.isEmpty(data.getIcon())) {
            ImageLoader.with(this.itemView.getContext()).load(data.getIcon()).into(mGuaranteeIcon);
        }
        ViewHelper.setText(mGuaranteeTitle, data.getTitle(), View.GONE);
        ViewHelper.setText(mGuaranteeDesc, data.getDesc(), View.GONE);
        BaseIcon rightIcon = data.getMRightIcon();
        // The right icon is shown only when it has a URL and both its width and height are
        // positive; for example, width 40 with height 0 hides it. The view is sized to those
        // values before the image loads.
        if (rightIcon != null && !TextUtils.isEmpty(rightIcon.url) && rightIcon.width > 0 && rightIcon.height > 0) {
            ViewHelper.setSize(mRightIcon, rightIcon.width, rightIcon.height);
            ImageRequest request = ImageLoader.with(this.itemView.getContext());
            request.displayType = 2;
            request.load(rightIcon.url).into(mRightIcon);
            mRightIcon.setVisibility(View.VISIBLE);
        } else {
            mRightIcon.setVisibility(View.GONE);
        }

        // Always reports the bind as handled.
        return true;
    }
}
