/*
 * Opens the VIP license URL from the bean through UrlRouter when the license link is tapped,
 * leaving the guide page open.
 */
package com.torvilia.xretail.store.selfproductguide

import android.view.View
import com.torvilia.xretail.sdk.navigation.UrlRouter
import com.torvilia.xretail.store.selfproductguide.model.GuideBean

class VipLicenseListener(private val activity: SelfProductGuideActivity,
                         private val guideBean: GuideBean?) : View.OnClickListener {

    override fun onClick(v: View?) {
        UrlRouter.openWithoutParams(guideBean?.vipInfo?.licenseUrl, activity)
    }

}
