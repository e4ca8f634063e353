/*
 * Builds the exchange submission form. It inflates and binds the layout, wires the back, submit,
 * keyboard and text listeners, and fills a header with the brand and up to three product images.
 * It also shows the reason, service type, product status, quantity and prices from
 * ExchangeDataManager. Values to be sent are stored as view tags under R.id.requestParam, and the
 * submit handler reads them back. The grid's add tile starts the picker with code 1005;
 * onActivityResult uploads the picked files and, once every file has reported back, appends the
 * URLs through addUploadedImages.
 */
package com.torvilia.xretail.exchange.submit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.exchange.ExchangeDataManager;
import com.torvilia.xretail.exchange.R;
import com.torvilia.xretail.exchange.R2;
import com.torvilia.xretail.exchange.edit.model.ExchangeEditData;
import com.torvilia.xretail.exchange.model.BrandInfo;
import com.torvilia.xretail.exchange.submit.activity.ExchangeSubmitActivity;
import com.torvilia.xretail.exchange.submit.adapter.ExchangeImageAdapter;
import com.torvilia.xretail.exchange.submit.model.ExchangeSubmitData;
import com.torvilia.xretail.exchange.submit.module.SubmitHeaderModule;
import com.torvilia.xretail.exchange.submit.module.SubmitHeaderModule$1;
import com.torvilia.xretail.exchange.submit.request.SubmitExchangeRequest;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.fragment.BaseFragment;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.imageloader.ImageRequest;
import com.valsaro.minebex.utils.DensityUtils;
import com.valsaro.minebex.utils.ImageUploader;

import java.util.ArrayList;
import java.util.List;

public class SubmitExchangeFragment extends BaseFragment {

    @BindView(R2.id.iv_back)
    ImageView mIvBack;
    @BindView(R2.id.header_container)
    LinearLayout mHeaderContainer;
    @BindView(R2.id.service_type)
    TextView mServiceType;
    @BindView(R2.id.product_status)
    Spinner mProductStatus;
    @BindView(R2.id.as_reason)
    TextView mAsReason;
    @BindView(R2.id.as_num)
    TextView mAsNum;
    @BindView(R2.id.as_price)
    TextView mAsPrice;
    @BindView(R2.id.as_discount)
    TextView mAsDiscount;
    @BindView(R2.id.input_edit)
    EditText mInputEdit;
    @BindView(R2.id.input_size)
    TextView mInputSize;
    @BindView(R2.id.upload_image_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.btn_submit)
    FrameLayout mBtnSubmit;
    @BindView(R2.id.scroll_view)
    ScrollView mScrollView;

    /**
     * Header view holder that supplies the brand icon, brand name, image container, total-count
     * label and check-list button filled in below.
     */
    private SubmitHeaderModule headerModule;
    /**
     * Package-private so the listener classes can reach it. It is cast from getActivity() in
     * onCreateView, so the fragment must be hosted by an ExchangeSubmitActivity.
     */
    ExchangeSubmitActivity activity;
    /**
     * Shared with the listeners: the submit handler serializes its images, and finished uploads
     * append to them.
     */
    ExchangeImageAdapter imageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException when the host is any other activity type.
        activity = (ExchangeSubmitActivity) getActivity();
        mFragmentView = LayoutInflater.from(activity).inflate(R.layout.exchange_submit_fragment, container, false);
        // Binding has to happen before any listener is wired, because the @BindView fields stay
        // null until this call fills them.
        ButterKnife.bind(this, mFragmentView);

        mIvBack.setOnClickListener(new SubmitExchangeFragment$1(this));
        mBtnSubmit.setOnClickListener(new SubmitExchangeFragment$2(this));

        headerModule = new SubmitHeaderModule(activity,mHeaderContainer);

        imageAdapter = new ExchangeImageAdapter(activity);
        // Five columns match the adapter's cap of five items, so every tile fits in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imageAdapter);

        // Replaces whatever keyboard listener the helper held before.
        activity.analyseHelper.keyboardListener = new SubmitExchangeFragment$3(this);

        // submitData is dereferenced below without a check, so it must be populated before this
        // view is created.
        ExchangeSubmitData data = ExchangeDataManager.getInstance().submitData;

        // header: brand, at most three product images, total count and the check-list button
        BrandInfo brandInfo = ExchangeDataManager.getInstance().brandInfo;
        if (brandInfo != null) {
            ViewHelper.loadImage(headerModule.mBrandIcon, brandInfo.brandIcon, headerModule.context);
            ViewHelper.setText(headerModule.mBrandName, brandInfo.brandName, View.GONE);
        }
        // Clearing the container first keeps a recreated view from stacking duplicate images.
        headerModule.mImageContainer.removeAllViews();
        List<ExchangeEditData.Item> selectedItems = ExchangeDataManager.getInstance().selectedItems;
        // For example, 7 selected items show 3 images, while 2 items show 2.
        int imageCount = selectedItems.size() > 3 ? 3 : selectedItems.size();
        for (int i = 0; i < imageCount; i++) {
            ExchangeEditData.Item item = selectedItems.get(i);
            ImageView imageView = (ImageView) LayoutInflater.from(headerModule.context)
                    .inflate(R.layout.exchange_upload_img_item, headerModule.mImageContainer, false);
            ImageRequest imageRequest = ImageLoader.with(headerModule.context);
            imageRequest.imageType = 3;
            imageRequest.load(item.productImg).into(imageView);
            headerModule.mImageContainer.addView(imageView);
        }
        headerModule.mTotalNumText.setText(headerModule.context.getString(R.string.exchange_total_num_text,
                ExchangeDataManager.getInstance().getSelectedCount()));
        headerModule.mBtnCheckList.setText("查看清单");
        headerModule.mBtnCheckList.setOnClickListener(new SubmitHeaderModule$1(headerModule));

        // Each section is filled only when present; a missing reason or service type leaves its
        // label as it is and its tag null.
        if (data.reason != null) {
            ViewHelper.setText(mAsReason, data.reason.desc, View.GONE);
            mAsReason.setTag(R.id.requestParam, data.reason.status);
        }
        if (data.serviceText != null) {
            ViewHelper.setText(mServiceType, data.serviceText.desc, View.GONE);
            mServiceType.setTag(R.id.requestParam, data.serviceText.status);
        }
        // Tags the first status in advance, so a value exists even if the spinner never reports a
        // selection.
        if (data.productStatus != null && !data.productStatus.isEmpty()) {
            mProductStatus.setTag(R.id.requestParam, data.productStatus.get(0).status);
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity, R.layout
                    .exchange_select_item_layout, toDescriptions(data.productStatus));
            mProductStatus.setAdapter(arrayAdapter);
            mProductStatus.setOnItemSelectedListener(new SubmitExchangeFragment$6(this, data));
        }
        mAsNum.setText(ExchangeDataManager.getInstance().getSelectedCountText());
        // Both prices fall back to "0.00" when no edit data is loaded, matching the 0 the submit
        // handler sends.
        mAsPrice.setText(ExchangeDataManager.getInstance().editData != null ? DensityUtils.formatPrice(ExchangeDataManager
                .getInstance().editData.totalPrice) : "0.00");
        mAsDiscount.setText(ExchangeDataManager.getInstance().editData != null ? DensityUtils.formatPrice(ExchangeDataManager
                .getInstance().editData.feePrice) : "0.00");

        mInputEdit.addTextChangedListener(new SubmitExchangeFragment$7(this));
        return mFragmentView;
    }

    /**
     * Maps each status to its description in order, with a null description becoming an empty
     * string, so spinner positions stay aligned with the status list. A null list gives an empty
     * list.
     */
    private static List<String> toDescriptions(List<ExchangeSubmitData.ProductStatus> productStatusList) {
        List<String> result = new ArrayList<>();
        if (productStatusList != null) {
            for (int i = 0; i < productStatusList.size(); i++) {
                String desc = productStatusList.get(i).desc;
                if (desc == null) {
                    result.add("");
                } else {
                    result.add(desc);
                }
            }
        }
        return result;
    }

    /**
     * Holds the latest submit request; the submit handler checks it so a second send cannot start
     * while one is unfinished.
     */
    SubmitExchangeRequest request;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1005 is the code the adapter's add tile uses when it starts the picker through this
        // fragment.
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            // The picker returns file paths under this key. A null list skips the upload and shows
            // no dialog.
            final List<String> paths = data.getStringArrayListExtra("pick_extra_out_array");
            final List<String> uploadedImages = new ArrayList<>();
            if (paths != null) {
                showLoadingDialog("图片上传中...", false);
                final SubmitExchangeFragment fragment = this;
                ImageUploader.upload(paths, new ImageUploader.UploadCallback() {
                    // count tallies both successes and failures, so the batch ends after
                    // paths.size() callbacks. For example, with 3 paths and one failure, the third
                    // callback adds the two URLs.
                    private int count = 0;

                    @Override
                    public void onUploadSuccess(String path, String url, int order) {
                        // URLs are stored in the order their callbacks arrive, not by the order
                        // argument.
                        uploadedImages.add(url);
                        count++;
                        if (count == paths.size()) {
                            fragment.addUploadedImages(uploadedImages);
                        }
                    }

                    @Override
                    public void onUploadFailed(String message) {
                        count++;
                        if (count == paths.size()) {
                            fragment.addUploadedImages(uploadedImages);
                        }
                        // The failure toast appears only while no upload has succeeded yet.
                        if (uploadedImages.isEmpty()) {
                            ToastUtil.showToast("上传失败");
                        }
                    }
                }, "basedir");
            }
        }
    }

    /**
     * Appends the uploaded URLs to the adapter's list, refreshes the grid and hides the upload
     * dialog. A null list still refreshes the grid and hides the dialog.
     */
    public final void addUploadedImages(List<String> images) {
        if (images != null) {
            imageAdapter.images.addAll(images);
        }
        imageAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
