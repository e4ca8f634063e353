/*
 * Page section that shows a titled horizontal strip of comparison images, with an example link and
 * a description shown only in expanded mode. The constructor wires a horizontal RecyclerView to an
 * image adapter. renderData hands the data's image list to that adapter, and getParams later joins
 * the adapter's current list into one comma-separated request value. The adapter's list is the
 * state shared by rendering, setImages, hasImages and getParams.
 */
package com.valsaro.minebex.expensepay.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvilia.xretail.sdk.navigation.UrlRouter;
import com.torvilia.xretail.sdk.utils.ViewHelper;
import com.valsaro.minebex.corebusiness.R;
import com.valsaro.minebex.expensepay.adapter.ExpPayImageAdapter;
import com.valsaro.minebex.expensepay.model.ExpPayCompareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpPayCompareModule extends ExpPayBaseModule<ExpPayCompareData> {

    @BindView(R.id.compare_title)
    TextView mCompareTitle;// 标题
    @BindView(R.id.check_example)
    TextView mCheckExample;// 查看示例
    @BindView(R.id.compare_desc)
    TextView mCompareDesc;// 描述
    @BindView(R.id.img_list)
    RecyclerView mImgList;// 图片列表

    private ExpPayImageAdapter mAdapter;

    /**
     * When false, the section is read-only: the example link, the description and the adapter's
     * add button are hidden, and the whole section hides if there are no images.
     */
    private boolean mExpanded = true;
    private int mType;//1 明细(outDetailUrl),其他 结算单(outSettlementUrl)

    public ExpPayCompareModule(Context context, ViewGroup container, int type, boolean expanded) {
        super(context, container);
        mExpanded = expanded;
        mType = type;
        // The type goes to the adapter as well, and it also picks the key that getParams uses.
        mAdapter = new ExpPayImageAdapter(mContext, type);
        mAdapter.showAddButton = expanded;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mImgList.setLayoutManager(layoutManager);
        mImgList.setAdapter(mAdapter);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.trade_expense_pay_compare;
    }

    @Override
    protected final void renderData(ExpPayCompareData data) {
        // bindData has already made the root visible, and this can hide it again, for example when
        // collapsed and imgs is null or empty.
        if ((mExpanded || (data.imgs != null && !data.imgs.isEmpty()))) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.GONE);
            return;
        }
        ViewHelper.setText(mCompareTitle, data.title, View.GONE);
        //可跳转
        if (mExpanded) {
            // The click listener reads titleTarget from the data passed to this call, and each
            // render replaces the previous listener.
            if (!TextUtils.isEmpty(data.titleTarget)) {
                mCheckExample.setVisibility(View.VISIBLE);
                mCheckExample.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.openWithoutParams(data.titleTarget, mContext);
                    }
                });
            } else {
                mCheckExample.setVisibility(View.GONE);
            }
        } else {
            mCheckExample.setVisibility(View.GONE);
        }
        if (mExpanded) {
            ViewHelper.setText(mCompareDesc, data.desc, View.GONE);
        } else {
            mCompareDesc.setVisibility(View.GONE);
        }
        // 图片列表取自数据,为空时用空列表
        mAdapter.compareData = data;
        mAdapter.imagePaths = mAdapter.compareData.imgs;
        if (mAdapter.imagePaths == null) {
            mAdapter.imagePaths = new ArrayList<>();
        }
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Joins the image paths with commas and no trailing comma: ["a.jpg", "b.jpg"] gives
     * "a.jpg,b.jpg", and an empty list gives an empty string.
     */
    public final Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        List<String> imgList = mAdapter.imagePaths;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imgList.size(); i++) {
            String img = imgList.get(i);
            if (i != imgList.size() - 1) {
                builder.append(img);
                builder.append(",");
            } else {
                builder.append(img);
            }
        }
        // Type 1 sends the value as outDetailUrl, and any other type sends it as outSettlementUrl.
        String key = (mType == 1 ? "outDetailUrl" : "outSettlementUrl");
        params.put(key, builder.toString());
        return params;
    }

    public final void setImages(List<String> paths) {
        mAdapter.addImages(paths);
    }

    /**
     * True only when the adapter's list is non-null and holds at least one path.
     */
    public final boolean hasImages() {
        return mAdapter.imagePaths != null && !mAdapter.imagePaths.isEmpty();
    }
}
