/*
 * Renders one product's review card in a list: the product picture, a good/bad rating pair, a
 * comment box with a character counter, a four-column grid of attached media and a sync-to-gallery
 * toggle. bindItem builds a fresh image adapter, then renderItem paints everything from the
 * EvaluationRateItem. User taps and typing write straight back into that same item (productScore,
 * rateText, sync), so the item is the card's shared state. The comment watcher is detached before
 * the text is filled in and attached again last, so filling the box from the model never counts as
 * typing.
 */
package com.torvilia.xretail.brand.evaluation.holder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvilia.xretail.brand.BrandConfig;
import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.evaluation.adapter.EvaluationImageAdapter;
import com.torvilia.xretail.brand.evaluation.model.EvaluationRateItem;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.hbhotplugui.viewholder.BaseRecyclerHolder;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;

/**
 * 商品评价卡片
 */
public class EvaluationProductVH extends BaseRecyclerHolder {
    private FragmentActivity activity;
    /**
     * Item from the latest bindItem; the comment watcher reads its limits and writes rateText into
     * it.
     */
    private EvaluationRateItem rateItem;
    /**
     * Recreated on every bindItem; its item count decides whether the sync row shows.
     */
    private EvaluationImageAdapter imageAdapter;

    private ImageView productImage;
    private View goodContainer;
    private ImageView goodIcon;
    private TextView goodText;
    private View badContainer;
    private ImageView badIcon;
    private TextView badText;
    private View inputContainer;
    private EditText inputEdit;
    private TextView inputTip;
    private RecyclerView imageList;
    private View syncLayout;
    private ImageView syncShareIcon;
    private TextView syncShareText;

    public EvaluationProductVH(FragmentActivity activity, ViewGroup parent) {
        super(LayoutInflater.from(activity).inflate(R.layout.brand_evaluation_product_item, parent, false));
        this.activity = activity;
        productImage = itemView.findViewById(R.id.product_img);
        goodContainer = itemView.findViewById(R.id.product_good);
        goodIcon = itemView.findViewById(R.id.product_good_icon);
        goodText = itemView.findViewById(R.id.product_good_text);
        badContainer = itemView.findViewById(R.id.product_bad);
        badIcon = itemView.findViewById(R.id.product_bad_icon);
        badText = itemView.findViewById(R.id.product_bad_text);
        inputContainer = itemView.findViewById(R.id.input_container);
        inputEdit = itemView.findViewById(R.id.input_edit);
        inputTip = itemView.findViewById(R.id.input_tip);
        imageList = itemView.findViewById(R.id.rv_list);
        // Four columns, matching the quarter-width cells the image and video holders size
        // themselves to.
        imageList.setLayoutManager(new GridLayoutManager(this.activity, 4));
        syncLayout = itemView.findViewById(R.id.ll_sync);
        syncShareIcon = itemView.findViewById(R.id.img_sync_share);
        syncShareText = itemView.findViewById(R.id.tv_sync_share);

    }

    /**
     * Use this to attach an item: it sets rateItem and imageAdapter, which renderItem and the
     * watcher read, before rendering.
     */
    public void bindItem(EvaluationRateItem item, int productNo) {
        rateItem = item;
        imageAdapter = new EvaluationImageAdapter(activity, productNo, item);
        imageList.setAdapter(imageAdapter);
        renderItem(item);
        // Set after renderItem, so later changes in the adapter's list re-check the sync row
        // without a full re-render.
        imageAdapter.listener = () -> updateSyncVisibility();
    }
    @Override
    public final boolean bindData(Object object) {
        // Renders only and leaves rateItem and imageAdapter as the last bindItem set them; returns
        // the false that renderItem gives.
        return renderItem((EvaluationRateItem) object);
    }

    private void updateSyncVisibility() {
        // The sync row shows only when the configured gallery label is non-empty and the adapter
        // holds more than one item.
        ViewHelper.setVisible(syncLayout, StringUtils.isNotEmpty(BrandConfig.Companion.synGallery()) && imageAdapter.getItemCount() > 1);
    }

    private boolean renderItem(EvaluationRateItem item) {
        ViewHelper.setVisible(syncLayout, StringUtils.isNotEmpty(BrandConfig.Companion.synGallery()) && imageAdapter.getItemCount() > 1);
        ViewHelper.setText(syncShareText, BrandConfig.Companion.synGallery(), View.GONE);
        // The click lambda captures this item, so each render replaces it with one for the item
        // being shown.
        syncLayout.setOnClickListener(v -> onSyncClick(item, v));
        // The checkbox drawable follows item.sync; the model default is true, so a fresh item
        // shows checked.
        ImageLoader.with(activity).load(item.sync ? R.drawable.brand_ic_checkbox_enable_checked : R.drawable.brand_ic_checkbox_enable).into(syncShareIcon);

        // Detach first: setText below would otherwise fire afterTextChanged, and since every
        // render adds the watcher again, skipping the removal would register the same watcher more
        // than once.
        inputEdit.removeTextChangedListener(commentWatcher);
        ImageRequest imageRequest = ImageLoader.with(activity).load(item.img);
        imageRequest.loadType = 2;
        imageRequest.into(productImage);
        // A productScore of -1, the model default, matches neither case and leaves both buttons in
        // their normal look.
        updateScore(item.productScore);
        String content = item.rateText;
        int count;
        // The counter shows the larger of text length and minCommentCount: with a minimum of 10,
        // "nice" shows 10 while a 15-character text shows 15; the second number is
        // maxCommentCount.
        if (content.length() > rateItem.minCommentCount) {
            count = content.length();
        } else {
            count = rateItem.minCommentCount;
        }
        inputTip.setText(activity.getString(R.string.brand_evaluation_tip, count, rateItem.maxCommentCount));
        // maxCommentCount is applied here as the box's line limit.
        inputEdit.setMaxLines(item.maxCommentCount);
        inputEdit.setText(item.rateText);
        imageAdapter.notifyDataSetChanged();
        // Each tap repaints the pair and stores the score in the item: 5 for good, 1 for bad.
        goodContainer.setOnClickListener(v ->{
            updateScore(5);
            item.productScore = 5;
        });
        badContainer.setOnClickListener(v ->{
            updateScore(1);
            item.productScore = 1;
        });

        inputEdit.addTextChangedListener(commentWatcher);
        return false;
    }

    /**
     * Flips item.sync first; with one or fewer adapter items it then only shows a toast and
     * returns, so the checkbox icon is not redrawn.
     */
    private void onSyncClick(EvaluationRateItem item, View v) {
        item.sync = !item.sync;
        if (imageAdapter.getItemCount() <= 1) {
            ToastUtil.showToast("上传图片才能同步到素材馆哈~~");
            return;
        }
        ImageLoader.with(activity).load(item.sync ? R.drawable.brand_ic_checkbox_enable_checked : R.drawable.brand_ic_checkbox_enable).into(syncShareIcon);
    }

    /**
     * Resets both buttons, then highlights only the one for 5 or 1; any other score leaves both
     * normal.
     */
    private void updateScore(int score) {
        resetScoreViews();
        switch (score) {
            case 5:
                goodIcon.setImageResource(R.drawable.brand_evaluation_good_selected);
                goodText.setTextColor(ContextCompat.getColor(activity, R.color.tmssdk_main_red));
                break;
            case 1:
                badIcon.setImageResource(R.drawable.brand_evaluation_bad_selected);
                badText.setTextColor(ContextCompat.getColor(activity, R.color.tmssdk_main_red));
                break;
            default:
                break;
        }
    }

    private void resetScoreViews() {
        badIcon.setImageResource(R.drawable.brand_evaluation_bad_normal);
        badText.setTextColor(ContextCompat.getColor(activity, R.color.text_main_66));

        goodIcon.setImageResource(R.drawable.brand_evaluation_good_normal);
        goodText.setTextColor(ContextCompat.getColor(activity, R.color.text_main_66));
    }

    /**
     * One instance per holder, which is what lets renderItem remove it before adding it again.
     */
    private TextWatcher commentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Same counter rule as renderItem, then the text is stored in rateItem, the item of
            // the latest bindItem.
            final String text = editable.toString();
            int count;
            if (text.length() > rateItem.minCommentCount) {
                count = text.length();
            } else {
                count = rateItem.minCommentCount;
            }
            inputTip.setText(activity.getString(R.string.brand_evaluation_tip, count, rateItem.maxCommentCount));
            rateItem.rateText = text;
        }
    };
}
