/*
 * Shows the buy-notice block. bindContent fills the title, description, folded and price texts
 * from detailBean.mNotice and starts with the folded part hidden; onExpandClick reveals it. When
 * the notice is absent the whole content view is hidden, overriding the visible state the base
 * bind had just set.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailBean;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.utils.StringUtils;
import com.torvilia.xretail.sdk.utils.ViewHelper;

/**
 Description: 品牌闪购 - 所有单品图 购买须知 item view holder
 */
@VHTag(type = VHTagType.Normal)
public class NormalAllPicNoticeVH extends BaseNormalAllPicsVH {

    //展开
    @BindView(R.id.tv_notice_expand)
    TextView tvNoticeExpand;

    //价格信息
    @BindView(R.id.fl_notice_price_container)
    View flNoticePriceContainer;

    //上部内容
    @BindView(R.id.tv_upper_notice_title)
    TextView tvUpperNoticeTitle;

    @BindView(R.id.tv_upper_notice_content_container)
    View upperNoticeContentContainer;

    @BindView(R.id.tv_upper_notice_content)
    TextView tvUpperNoticeContent;

    //下部内容
    @BindView(R.id.fl_notice_content)
    FrameLayout flNoticeContent;

    @BindView(R.id.tv_lower_notice_title)
    TextView tvLowerNoticeTitle;

    @BindView(R.id.tv_lower_notice_content)
    TextView tvLowerNoticeContent;

    //价格
    @BindView(R.id.tv_notice_price_title)
    TextView tvNoticePriceTitle;

    @BindView(R.id.tv_notice_price_info)
    TextView tvNoticePriceInfo;

    public static NormalAllPicNoticeVH create(View rootView, Context context) {
        View contentView = rootView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_notice);
        return new NormalAllPicNoticeVH(context, contentView);
    }

    private NormalAllPicNoticeVH(Context context, View contentView) {
        super(context, contentView);
        ButterKnife.bind(this, contentView);
    }

    @Override
    public final void bindContent(BrandDetailWrappedBean content) {

        // Checked before the listener is set, so a holder without a notice gets no expand listener
        // on this bind.
        ViewHelper.setVisible(contentView, detailBean.mNotice != null);
        if (null == detailBean.mNotice) return;

        final BrandDetailBean.BuyNotice buyNotice = detailBean.mNotice;

        tvNoticeExpand.setOnClickListener(this::onExpandClick);

        ViewHelper.setText(tvUpperNoticeTitle, buyNotice.title, View.GONE);
        ViewHelper.setText(tvUpperNoticeContent, buyNotice.desc, View.GONE);

        ViewHelper.setText(tvLowerNoticeTitle, buyNotice.foldTitle, View.GONE);
        ViewHelper.setText(tvLowerNoticeContent, buyNotice.foldDesc, View.GONE);

        ViewHelper.setText(tvNoticePriceTitle, buyNotice.priceTitle, View.GONE);
        ViewHelper.setText(tvNoticePriceInfo, buyNotice.priceDesc, View.GONE);

        // The upper content container appears only when desc is non-empty.
        ViewHelper.setVisible(upperNoticeContentContainer, StringUtils.isNotEmpty(buyNotice.desc));

        // 默认隐藏下部内容，点击展开后展示
        ViewHelper.setVisible(flNoticeContent, false);

        // Before expanding, the price block shows only when there is no fold title but there is a
        // price title. For example, an empty foldTitle with priceTitle set shows it, and both set
        // hides it until expanded. Each bind collapses the folded part again.
        ViewHelper.setVisible(flNoticePriceContainer, !StringUtils.isNotEmpty(buyNotice.foldTitle) && StringUtils.isNotEmpty(buyNotice.priceTitle));

    }

    /**
     * Expanding shows the price container whatever rule bindContent applied.
     */
    private void onExpandClick(View v) {
        //展开后，显示下部内容
        ViewHelper.setVisible(tvNoticeExpand, false);
        ViewHelper.setVisible(flNoticeContent, true);
        ViewHelper.setVisible(flNoticePriceContainer, true);
    }
}
