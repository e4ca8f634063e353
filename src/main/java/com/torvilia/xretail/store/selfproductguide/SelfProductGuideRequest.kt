/*
 * Renders the guide page from the guidepage response. When the model reports success, it loads the
 * main image and sets the button title. It then picks a non-VIP layout, a VIP layout, or hides the
 * button, and finally attaches MerchandiseButtonListener. An unsuccessful model leaves the views
 * untouched, and a transport error is only logged.
 */
package com.torvilia.xretail.store.selfproductguide

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torvilia.xretail.sdk.model.CommonDataModel
import com.torvilia.xretail.sdk.utils.RequestTerminator
import com.torvilia.xretail.sdk.utils.ViewHelper
import com.torvilia.xretail.sdk.widget.AdvancedTextView
import com.torvilia.xretail.store.R
import com.torvilia.xretail.store.selfproductguide.model.GuideBean
import com.valsaro.minebex.imageloader.ImageLoader
import com.valsaro.minebex.utils.DensityUtils
import com.valsaro.minebex.utils.ErrorLogger

class SelfProductGuideRequest(private val activity: SelfProductGuideActivity) : RequestTerminator<CommonDataModel<GuideBean>>() {

    override fun onRequestSuccess(baseData: CommonDataModel<GuideBean>) {
        if (baseData.isSuccess) {
            val guideBean = baseData.data
            ViewHelper.loadScaledImage(activity.findViewById<ImageView>(R.id.img_info), activity,
                    guideBean?.mainImageUrl, DensityUtils.getScreenWidth(activity))
            // Default title. Both membership branches replace it with their own btnTitle.
            ViewHelper.setText(activity.findViewById<AdvancedTextView>(R.id.merchandise_btn), guideBean?.buttonInfo?.title)
            // 非会员情况
            when {
                // Non-VIP is tested before VIP, so when both are present the non-VIP layout wins.
                // Its container is shown only when noneVipInfo is non-null, even though
                // getNoneVip() is what gets tested.
                guideBean?.getNoneVip() != null -> {
                    ViewHelper.setVisible(activity.findViewById<FrameLayout>(R.id.ll_none_vip_choose),
                            guideBean.noneVipInfo != null)
                    ViewHelper.setVisible(activity.findViewById<LinearLayout>(R.id.ll_vip_choose), false)
                    ViewHelper.setText(activity.findViewById<TextView>(R.id.tv_none_guide),
                            guideBean.noneVipInfo?.guideName)
                    ViewHelper.setText(activity.findViewById<AdvancedTextView>(R.id.merchandise_btn),
                            guideBean.noneVipInfo?.btnTitle)
                    activity.findViewById<TextView>(R.id.tv_none_guide).setOnClickListener(NoneVipGuideListener(activity, guideBean))
                }
                // Reached only when getNoneVip() is null. It hides the non-VIP frame and shows the
                // agreement row, whose tick MerchandiseButtonListener then requires.
                guideBean?.getVip() != null -> {
                    ViewHelper.setVisible(activity.findViewById<FrameLayout>(R.id.ll_none_vip_choose), false)
                    ViewHelper.setVisible(activity.findViewById<LinearLayout>(R.id.ll_vip_choose),
                            guideBean.vipInfo != null)
                    activity.findViewById<TextView>(R.id.tv_link).setOnClickListener(VipLicenseListener(activity, guideBean))
                    ViewHelper.setText(activity.findViewById<AdvancedTextView>(R.id.merchandise_btn),
                            guideBean.vipInfo?.btnTitle)
                    ViewHelper.setText(activity.findViewById<TextView>(R.id.tv_link),
                            guideBean.vipInfo?.licenseName)
                }
                else -> ViewHelper.setVisible(activity.findViewById<AdvancedTextView>(R.id.merchandise_btn), false)
            }
            // Attached on every successful response, even when the button was hidden. The listener
            // re-checks the bean and the agreement flag on each click.
            activity.findViewById<AdvancedTextView>(R.id.merchandise_btn).setOnClickListener(MerchandiseButtonListener(activity, guideBean))
            // Loads mainImageUrl into img_info again, this time through ImageLoader after the
            // scaled load above.
            ImageLoader.with(activity).load(baseData.data?.mainImageUrl).into( activity.findViewById<ImageView>(R.id.img_info))
        }
    }

    override fun onRequestError(e: Exception) {
        ErrorLogger.log(e)
    }

    override fun onRequestComplete() {
    }

}
