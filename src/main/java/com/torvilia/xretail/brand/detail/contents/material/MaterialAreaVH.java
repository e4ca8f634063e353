/*
 * Binds the material area of a brand detail page from the inherited detailBean and chooses one of
 * three layouts. A non-null plantCursive shows that card and hides the comment layout. Otherwise a
 * non-null comment shows its text, up to four pictures and a video cover, and reports an exposure
 * event; with neither, both layouts are hidden. Titles and the content-view click are bound
 * whenever the area is present, and taps open the area's target or the card's own target through
 * UrlRouter.
 */
package com.torvilia.xretail.brand.detail.contents.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.contents.BaseBrandDetailProductContent;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.AnalyticsTracker;
import com.torvilia.xretail.sdk.utils.ViewTagBinder;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.torvilia.xretail.sdk.view.LabelTextView;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.views.SelectableRoundedImageView;
import com.valsaro.minebex.views.SquareRoundedImageView;

import java.util.List;

public class MaterialAreaVH extends BaseBrandDetailProductContent {
    /**
     * Fields are package-private so MaterialAreaVH_ViewBinding can assign them from the inflated
     * layout.
     */
    @BindView(R.id.ll_comment_layout)
    LinearLayout llCommentLayout;
    @BindView(R.id.ll_pics)
    LinearLayout llPics;
    @BindView(R.id.ll_video)
    FrameLayout llVideo;
    @BindView(R.id.img_product5)
    SelectableRoundedImageView imgProductVideo;
    @BindView(R.id.tv_material_title)
    TextView tvMaterialTitle;
    @BindView(R.id.tv_material_sub_title)
    TextView tvMaterialSubTitle;
    @BindView(R.id.tv_material_more)
    TextView tvMaterialMore;
    @BindView(R.id.tv_material_content)
    TextView tvMaterialContent;
    /**
     * Four picture slots in the listed order. This count caps how many comment pictures are shown.
     */
    @BindViews({R.id.img_product1, R.id.img_product2, R.id.img_product3, R.id.img_product4})
    List<SquareRoundedImageView> imgProducts;

    // 种草卡片
    @BindView(R.id.plant_cursive_layout)
    View plantCursiveLayout;
    @BindView(R.id.plant_cursive_img)
    ImageView plantCursiveImg;
    @BindView(R.id.plant_cursive_title)
    LabelTextView plantCursiveTitle;
    @BindView(R.id.plant_cursive_desc)
    TextView plantCursiveDesc;

    /**
     * Inflates with the parent for layout params but without attaching, leaving insertion to the
     * caller. The constructor is private, so this is the only way to create an instance.
     */
    public static MaterialAreaVH create(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.brand_detail_product_detail_all_pics_item_material_area, viewGroup, false);
        return new MaterialAreaVH(context, view);
    }

    private MaterialAreaVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean wrappedBean) {
        // When the area is absent nothing is changed, so the views keep whatever the previous bind
        // left on them.
        if (detailBean.mMaterialArea == null) {
            return;
        }

        final BrandDetailBean.MaterialArea materialArea = detailBean.mMaterialArea;
        // Tapping anywhere in the content view opens the area's target. The lambda captures this
        // bind's materialArea.
        contentView.setOnClickListener(view -> onWatchMoreClick(materialArea, view));
        ViewHelper.setText(tvMaterialTitle, materialArea.title, View.GONE);
        ViewHelper.setText(tvMaterialSubTitle, materialArea.subTitle, View.GONE);
        ViewHelper.setText(tvMaterialMore, materialArea.watchMore, View.GONE);

        // The card takes precedence: when plantCursive is present, the comment is ignored even if
        // set and no exposure event is sent.
        if (materialArea.plantCursive != null) {
            // 展示种草卡片
            ViewHelper.setVisible(llCommentLayout, false);
            ViewHelper.setVisible(plantCursiveLayout, true);
            ViewHelper.setText(plantCursiveDesc, materialArea.plantCursive.desc, View.GONE);
            ImageLoader.with(context).load(materialArea.plantCursive.img).into(plantCursiveImg);
            // The prefix goes in as the label and the title as the text, set in two separate calls
            // on the LabelTextView.
            plantCursiveTitle.setLabel(materialArea.plantCursive.titlePrefix);
            plantCursiveTitle.setText(materialArea.plantCursive.title);
            plantCursiveLayout.setOnClickListener(view -> onPlantCursiveClick(materialArea, view));
        } else {
            if (materialArea.comment != null) {
                ViewHelper.setVisible(llCommentLayout, true);
                ViewHelper.setVisible(plantCursiveLayout, false);

                // Tags the content view with the comment's mNeZha data through ViewTagBinder,
                // passing false as the last argument.
                ViewTagBinder.bindView(contentView, "宝贝详情页-素材", materialArea.comment.mNeZha, false);
                // The payload is an Object array of alternating keys and values. It is sent on
                // every bind of this branch, including rebinds of the same data.
                AnalyticsTracker.trackEvent("float_start", new Object[]{
                        "e_name", "宝贝详情页_素材区块曝光",
                        "iid", detailBean.iid,
                        "material_id", materialArea.comment.materialId
                });

                ViewHelper.setText(tvMaterialContent, materialArea.comment.content, View.GONE);
                // The picture row shows only when pics is non-null and non-empty; the video frame
                // shows only when video is non-null.
                ViewHelper.setVisible(llPics, materialArea.comment.pics != null && !materialArea.comment.pics.isEmpty());
                ViewHelper.setVisible(llVideo, materialArea.comment.video != null);

                if (materialArea.comment.pics != null && !materialArea.comment.pics.isEmpty()) {
                    for (int i = 0; i < materialArea.comment.pics.size(); i++) {
                        // Stops once all four slots are filled. For example, six pictures fill
                        // slots 0 to 3 and pictures 4 and 5 are dropped.
                        if (imgProducts.size() == i) {
                            break;
                        }
                        ImageRequest request = ImageLoader.with(context).load(materialArea.comment.pics.get(i));
                        request.imageType = 3;
                        request.into(imgProducts.get(i));
                    }
                    // Clears the slots past the last picture so a reused view shows no stale
                    // image. For example, two pictures leave slots 2 and 3 empty; with four or
                    // more pictures this loop does not run.
                    for (int i = materialArea.comment.pics.size(); i < imgProducts.size(); i++) {
                        imgProducts.get(i).setImageDrawable(null);
                    }
                }

                if (materialArea.comment.video != null) {
                    // The video value is loaded as an image into imgProductVideo.
                    ImageLoader.with(context).load(materialArea.comment.video).into(imgProductVideo);
                }
            } else {
                ViewHelper.setVisible(llCommentLayout, false);
                ViewHelper.setVisible(plantCursiveLayout, false);
            }
        }
    }

    /**
     * The clicked view is not used; routing depends only on the materialArea captured at bind
     * time.
     */
    private void onWatchMoreClick(BrandDetailBean.MaterialArea materialArea, View view) {
        UrlRouter.openWithoutParams(materialArea.target, context);
    }

    /**
     * Reads plantCursive when tapped. This listener is attached only in the branch where
     * plantCursive was non-null.
     */
    private void onPlantCursiveClick(BrandDetailBean.MaterialArea materialArea, View view) {
        UrlRouter.openWithoutParams(materialArea.plantCursive.target, context);
    }
}
