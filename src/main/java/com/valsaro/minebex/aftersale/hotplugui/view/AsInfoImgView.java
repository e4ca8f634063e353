/*
 * Shows up to five after-sale images in fixed slots and opens an image display when one is tapped.
 * The constructor inflates a layout that holds five ImageViews and keeps them in an array so
 * binding can reach each one by index. setItemCell first resets every slot, then fills the slots
 * in order from the cell's image list. Each tapped slot routes to the image display with the
 * collected URL list and its own position. A nested factory creates the view and tags it with
 * itself.
 */
package com.valsaro.minebex.aftersale.hotplugui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minebex.android.hbrouter.HBRouter;
import com.valsaro.minebex.aftersale.hotplugui.cell.AsInfoImgCell;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.hbhotplugui.cell.ItemCell;
import com.valsaro.minebex.hbhotplugui.viewholder.ItemViewHolder;
import com.valsaro.minebex.hbhotplugui.viewholder.ViewHolderFactory;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

import java.util.ArrayList;

public final class AsInfoImgView extends LinearLayout implements ItemViewHolder {

    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;

    private ImageView[] imageViews;

    private AsInfoImgCell cell;

    public AsInfoImgView(Context context) {
        this(context, null);
    }

    private AsInfoImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AsInfoImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.as_info_img_view, this);

        imageView1 = (ImageView) findViewById(R.id.iv_as_img1);
        imageView2 = (ImageView) findViewById(R.id.iv_as_img2);
        imageView3 = (ImageView) findViewById(R.id.iv_as_img3);
        imageView4 = (ImageView) findViewById(R.id.iv_as_img4);
        imageView5 = (ImageView) findViewById(R.id.iv_as_img5);
        // Array order sets slot order: image i of the cell always goes to imageViews[i].
        imageViews = new ImageView[]{imageView1, imageView2, imageView3, imageView4, imageView5};
    }

    @Override
    public final void setItemCell(ItemCell itemCell) {
        // Any other cell type changes nothing, so the content from the last bind stays on screen.
        if (itemCell instanceof AsInfoImgCell) {
            cell = (AsInfoImgCell) itemCell;
            cell.getImages().iterator();
            final ArrayList<String> urls = new ArrayList();
            // Every slot is hidden and cleared before filling, so a rebind with fewer images
            // leaves no old picture or click handler behind.
            for (ImageView imageView : imageViews) {
                imageView.setVisibility(View.GONE);
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
            }
            // Both bounds apply: with seven images only the first five are shown, and with two
            // only slots 0 and 1 are used.
            for (int i = 0; i < cell.getImages().size() && i < imageViews.length; i++) {
                String url = cell.getImages().get(i).getAsString();
                // The URL is added before the empty check, so positions in urls stay aligned with
                // slots; an empty entry stays hidden but still takes up its index.
                urls.add(url);
                if (!TextUtils.isEmpty(url)) {
                    imageViews[i].setVisibility(View.VISIBLE);
                    ImageRequest imageRequest = ImageLoader.with(getContext()).load(url);
                    imageRequest.placeholderType = 2;
                    imageRequest.into(imageViews[i]);
                    final int finalI = i;
                    // Every listener shares the urls list, which is complete once the loop ends,
                    // so a tap on slot 2 opens the display with all collected URLs and index 2.
                    imageViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle args = new Bundle();
                            args.putStringArrayList("images", urls);
                            args.putInt("index", finalI);
                            HBRouter.open(getContext(), "minebex://bb/other/display_image", args);
                        }
                    });
                }
            }
        }
    }

    @Override
    public final View getView() {
        return this;
    }

    public static final class AsInfoImgViewFactory implements ViewHolderFactory {
        @Override
        public final View createView(Context context, ViewGroup viewGroup) {
            ItemViewHolder infoImgView = new AsInfoImgView(context);
            View childrenView = infoImgView.getView();
            childrenView.setTag(R.id.tag_refund_view, infoImgView);
            return childrenView;
        }
    }
}
