/*
 * Handles the main action button on the guide page. A click is blocked when the bean has non-VIP
 * data or the agreement box is unticked. Otherwise the server's operateType chooses a redirect, an
 * explanatory dialog, or a settle request that opens the publish page on success.
 */
package com.torvilia.xretail.store.selfproductguide

import android.view.View
import com.torvilia.xretail.sdk.RouterUrls
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.sdk.widget.CustomContentDialog
import com.torvilia.xretail.store.selfproductguide.model.GuideBean
import com.dovar.dtoast.ToastUtil

class MerchandiseButtonListener(private val activity: SelfProductGuideActivity,
                                private val guideBean: GuideBean?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The non-VIP check comes first, so those users see the server toast even with the
        // agreement ticked. agreeChecked is the flag toggled by SelfProductGuideActivity.
        if (guideBean?.getNoneVip() != null) {
            ToastUtil.showToast(guideBean?.noneVipInfo?.toast)
            return
        } else if (!activity.agreeChecked) {
            ToastUtil.showToast("请同意协议")
            return
        }
        // Any other operateType, including null, falls through to the settle branch.
        when (guideBean?.buttonInfo?.operateType) {
            "redirect" -> {
                UrlRouter.openWithoutParams(guideBean.redirect?.target, activity)
                activity.finish()
            }
            "extraDialog" -> CustomContentDialog.Builder(activity).addMessage(guideBean.extraDialog?.title
                    ?: "提示", true).addSubMessage(guideBean.extraDialog?.content ?: "监管要求进入平台销售商品或者提供服务的经营者需要录入实名认证信息。")
                    .setRightButton(guideBean.extraDialog?.button ?: "前往绑定体现银行卡", CustomContentDialog.ButtonClickListener { dialog, view ->
                        UrlRouter.openWithoutParams(guideBean.extraDialog?.target, activity)
                        activity.finish()
                    }).build().show()
            else -> {
                GuideRequests.settle(object : SettleListener {
                    override fun onTarget(target: String?) {
                    }

                    override fun onError(message: String) {
                        ToastUtil.showToast(message)
                    }

                    // The publish page opens and this activity finishes only when settled is true.
                    // On false the user stays on the guide page, and any server message arrives
                    // through onError.
                    override fun onSettled(settled: Boolean) {
                        if (settled) {
                            UrlRouter.openWithoutParams(RouterUrls.buildSchemeUrl("xr/store/self_product/publish"), activity)
                            activity.finish()
                        }
                    }

                })
            }
        }
    }

}
