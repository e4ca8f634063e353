/*
 * Renders an after-sale exchange summary: a brand icon and name, up to three thumbnail images, a
 * total-count line and a button that opens a target link. The constructor inflates the header
 * layout into this vertical LinearLayout and then lets ButterKnife fill the annotated fields, so
 * every field is set before setItemCell runs. setItemCell is the only way data comes in: it shows
 * and fills the view for an AsExchangeDetailCell and hides it for any other cell. The nested
 * factory builds an instance and tags the returned view with it.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.widget.AdvancedTextView;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsExchangeDetailCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.List;

public class AsExchangeDetailView extends LinearLayout implements ItemViewHolder {

    @BindView(R.id.brand_icon)
    ImageView mBrandIcon;
    @BindView(R.id.brand_name)
    TextView mBrandName;
    @BindView(R.id.image_container)
    LinearLayout mImageContainer;
    @BindView(R.id.total_num_text)
    TextView mTotalNumText;
    @BindView(R.id.btn_check_list)
    AdvancedTextView mBtnCheckList;
    private Context mContext;

    public AsExchangeDetailView(Context context) {
        this(context, null);
    }

    public AsExchangeDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsExchangeDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setOrientation(VERTICAL);
        // Inflation must come before ButterKnife.bind, because binding looks up each annotated id
        // among the views added here; binding earlier would fail on the first id it cannot find.
        inflate(getContext(), R.layout.aftersale_exchange_detail_header, this);
        ButterKnife.bind(this);
    }

    @Override
    public void setItemCell(final ItemCell cell) {
        if (cell instanceof AsExchangeDetailCell) {
            setVisibility(VISIBLE);
            final AsExchangeDetailCell detailCell = (AsExchangeDetailCell) cell;
            ViewHelper.loadImage(mBrandIcon, detailCell.getBrandIcon(), mContext);
            ViewHelper.setText(mBrandName, detailCell.getBrandName(), View.GONE);

            // Clearing first stops thumbnails from an earlier bind piling up when the view is
            // rebound to a new cell.
            mImageContainer.removeAllViews();
            List<String> images = detailCell.getImages();
            // show at most three images
            int num = images.size() > 3 ? 3 : images.size();
            // num is capped, so a list of five images yields three thumbnails, a list of two
            // yields two, and an empty list adds none.
            for (int i = 0; i < num; i++) {
                String image = images.get(i);
                // The item is inflated with the container as its parent but not attached, so the
                // layout's own params apply; the cast below relies on this layout's root being an
                // ImageView.
                View view = LayoutInflater.from(mContext).inflate(R.layout.aftersale_exchange_img_item, mImageContainer, false);
                ImageRequest imageRequest = ImageLoader.with(mContext);
                imageRequest.placeholderType = 3;
                imageRequest.load(image).into((ImageView) view);
                mImageContainer.addView(view);
            }

            mTotalNumText.setText(detailCell.getTotalText());
            mBtnCheckList.setText(detailCell.getBtnText());
            // The listener captures detailCell, so a click opens the target of the cell bound when
            // the listener was set; each rebind replaces the listener.
            mBtnCheckList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.openWithoutParams(detailCell.getTarget(), mContext);
                }
            });
        } else {
            // A cell of any other type hides the whole block instead of leaving the previous
            // content on screen.
            setVisibility(GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * createView ignores the parent group and stores the holder as a tag on its own view, so code
     * that holds only the View can get the holder back with getTag(R.id.tag_refund_view).
     */
    public static final class AsExchangeDetailViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder detailView = new AsExchangeDetailView(context);
            View view = detailView.getView();
            view.setTag(R.id.tag_refund_view, detailView);
            return view;
        }
    }
}
