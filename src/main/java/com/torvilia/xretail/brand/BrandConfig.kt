/*
 * Configuration model whose fields Gson fills from the keys named in each annotation. The
 * companion methods read the instance that ConfigManager returns.
 */
package com.torvilia.xretail.brand

import com.torvilia.xretail.sdk.config.ConfigManager
import com.google.gson.annotations.SerializedName
import com.valsaro.minebex.model.MineBexBaseModel

class BrandConfig : MineBexBaseModel() {

    @SerializedName("showEvaluationPacket")
    var showEvaluationPacket = false

    @SerializedName("syncMaterialToGallery")
    var syncMaterialToGallery: String? = null

    // 素材发布模块按钮文案
    @SerializedName("materialPublishButtonText")
    var materialPublishButtonText: String? = null

    // 素材发布模块提示文案
    @SerializedName("materialPublishWarning")
    var materialPublishWarning: String? = null

    companion object {
        /**
         * Falls back to false when ConfigManager returns no BrandConfig instance.
         */
        fun isShowEvaluationPacket(): Boolean {
            return ConfigManager.getService(BrandConfig::class.java)?.showEvaluationPacket
                ?: false
        }

        /**
         * Returns null when there is no instance or the field is unset.
         */
        fun synGallery(): String? {
            return ConfigManager.getService(BrandConfig::class.java)?.syncMaterialToGallery
        }
    }
}
