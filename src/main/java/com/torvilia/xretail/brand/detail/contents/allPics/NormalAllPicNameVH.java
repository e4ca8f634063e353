/*
 * Shows the product title with its label tag. A long press copies the plain title to the clipboard
 * and then shows a toast.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.view.LabelTextView;
import com.dovar.dtoast.ToastUtil;

/**
 Description: 品牌闪购 - 所有单品图 商品标题 item view holder
 */
public class NormalAllPicNameVH extends BaseNormalAllPicsVH {

    @BindView(R.id.item_title)
    LabelTextView mTitle;

    /**
     * The name layout id must exist under rootView.
     */
    public static NormalAllPicNameVH create(View rootView, Context context) {
        View contentView = rootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_name);
        return new NormalAllPicNameVH(context, contentView);
    }

    private NormalAllPicNameVH(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean bean) {

        mTitle.setLabel(detailBean.titleTag);
        mTitle.setText(detailBean.title);

        mTitle.setOnLongClickListener(this::onTitleLongClick);
    }

    /**
     * Returning true consumes the long press, so the view does no further long-click handling. The
     * copied text is the title held by detailBean when the press happens.
     */
    private boolean onTitleLongClick(View v) {
        //复制商品的标题
        final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("Label", detailBean.title);

        //把数据复制到剪贴板
        clipboard.setPrimaryClip(clip);

        ToastUtil.showToast("");
        return true;
    }
}
