/*
 * Shows a countdown for a brand item's sale window inside a sub-view of a list item. create
 * locates the sub-view by id and builds the holder on it. bindData reads the holder's wrappedBean
 * and hides the left-time block when the start or end time is missing or the window has passed;
 * otherwise it counts down to the start or to the end. The countdown's finish callback hides the
 * block again.
 */
package com.torvilia.xretail.brand.detail.contents.allPics;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torvilia.xretail.brand.R;
import com.torvilia.xretail.brand.detail.request.model.BrandDetailWrappedBean;
import com.torvilia.xretail.sdk.utils.ViewUtils;
import com.torvilia.xretail.sdk.view.CountDownView;

@VHTag(type = VHTagType.Normal)
public class NormalAllPicLeftTimeVH extends AllPicViewHolder {
    @BindView(R.id.brand_gmt_time)
    TextView brandGmtTime;
    @BindView(R.id.counting_down_time)
    CountDownView countingDownTime;
    @BindView(R.id.left_time_desc)
    TextView leftTimeDesc;

    public static NormalAllPicLeftTimeVH create(View itemView, Context context) {
        return new NormalAllPicLeftTimeVH(context, itemView.findViewById(R.id.brand_detail_product_detail_all_pics_item_vh_left_time));
    }

    private NormalAllPicLeftTimeVH(Context context, View itemView) {
        super(context, itemView);
    }

    @Override // com.torvilia.xretail.brand.detail.contents.allPics.AllPicViewHolder
    public final void bindData(BrandDetailWrappedBean brandDetailWrappedBean) {
        // The block is shown only when an end time exists and disPlayCountDown is set; the later
        // steps can hide it but never show it again.
        ViewUtils.setVisible(this.leftTimeLayout, (this.wrappedBean == null || TextUtils.isEmpty(this.wrappedBean.gmtEnd) || !this.wrappedBean.disPlayCountDown) ? false : true);
        if (this.wrappedBean == null || TextUtils.isEmpty(this.wrappedBean.gmtEnd) || TextUtils.isEmpty(this.wrappedBean.gmtBegin)) {
            ViewUtils.setVisible(this.leftTimeLayout, false);
            return;
        }
        ViewUtils.setVisible(this.leftTimeDesc, true);
        ViewUtils.setVisible(this.countingDownTime, true);
        // gmtBegin and gmtEnd are parsed as epoch seconds, so the clock is reduced to seconds here
        // and the targets are scaled back to milliseconds; Long.parseLong throws
        // NumberFormatException on non-numeric text.
        long currTime = System.currentTimeMillis() / 1000;
        if (currTime < Long.parseLong(this.wrappedBean.gmtBegin)) {
            ViewUtils.setTextAndVisibility(this.leftTimeDesc, "距开始", 8);
            this.countingDownTime.setTimeInMill(Long.parseLong(this.wrappedBean.gmtBegin) * 1000);
        } else if (currTime > Long.parseLong(this.wrappedBean.gmtBegin) && currTime < Long.parseLong(this.wrappedBean.gmtEnd)) {
            ViewUtils.setTextAndVisibility(this.leftTimeDesc, "距结束", 8);
            this.countingDownTime.setTimeInMill(Long.parseLong(this.wrappedBean.gmtEnd) * 1000);
        } else {
            ViewUtils.setVisible(this.leftTimeLayout, false);
        }
        this.countingDownTime.setOnCountingTimerListener(new CountDownView.OnCountingTimerListener() {
            @Override // com.torvilia.xretail.sdk.view.CountDownView.OnCountingTimerListener
            public final void onFinish() {
                ViewUtils.setVisible(NormalAllPicLeftTimeVH.this.leftTimeLayout, false);
            }
        });
    }
}
